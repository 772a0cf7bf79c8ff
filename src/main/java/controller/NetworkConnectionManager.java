package controller;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import model.Settings;

import view.Gui;

/**
 * Singleton that animates nodes through Settings.nodes; all state it touches is static in Settings
 * and is mutated from background threads without locking, except that its searches hold the
 * Controller.
 */
public class NetworkConnectionManager {

	private static NetworkConnectionManager instance;

	/**
	 * Lazy init is not synchronized, so two threads calling this at once could each create an
	 * instance.
	 */
	public static NetworkConnectionManager getInstance() {
		if (instance == null) {
			instance = new NetworkConnectionManager();
		}
		return instance;
	}

	private NetworkConnectionManager() {

	}

	/**
	 * connects all Nodes to a connected network in slow motion
	 */
	public void connectAllNodes() {

		// Thread which moves every node towards its predecessor until it is in reach
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on its own thread so the caller returns at once; animate and
				// VectorCalcRunning flag other code that this animation is in progress.
				Settings.animate = false;
				Settings.VectorCalcRunning = true;
				int step = 2;
				int xTo;
				int yTo;
				int xFrom;
				int yFrom;
				// going from second node to last node
				for (int i = 1; i < Settings.nodes.size(); i++) {
					boolean connectionAlreadyExists = false;
					// while the node is out of reach of its predecessor and not
					// yet connected to an earlier node
					while ((Settings.nodes.get(i).distance(Settings.nodes.get(i - 1)) >= ((Settings.limit / 2) - 5)) &
							!connectionAlreadyExists) {

						xTo = (int) Settings.nodes.get(i - 1).getX();
						yTo = (int) Settings.nodes.get(i - 1).getY();
						xFrom = (int) Settings.nodes.get(i).getX();
						yFrom = (int) Settings.nodes.get(i).getY();

						// move node one step further towards the previous node
						if ((xFrom < xTo - 2) || (xFrom > xTo + 2)) {
							if (xFrom < xTo) {
								xFrom += step;
							} else {
								xFrom -= step;
							}
						}
						if ((yFrom < yTo - 2) || (yFrom > yTo + 2)) {
							if (yFrom <= yTo) {
								yFrom += step;
							} else {
								yFrom -= step;
							}
						}

						// update position and redraw gui
						Settings.nodes.set(i, new Point2D.Double(xFrom, yFrom));
						Controller.getInstance().computeEdges();
						Gui.getInstance().repaint();
						try {
							Thread.sleep(30);
						} catch (InterruptedException e) {
						}

						// Recomputed after every step against all earlier nodes 0..i-1, so a node
						// may stop next to any of them, not only its predecessor.
						connectionAlreadyExists = false;
						// check if connect already exists somewhere else
						for (int j = 0; j < i; j++) {
							if (Settings.nodes.get(i).distance(Settings.nodes.get(j)) < ((Settings.limit / 2) - 5)) {
								connectionAlreadyExists = true;
							}
						}
					}
				}

				// end in full connectivity
				Gui.getInstance().repaint();
				Controller.getInstance().computeFullOnlyEdges();
				Settings.networkConnected = true;

				// switch 3 times between full connectivity and the current topology
				int currentTopo = Settings.topo;
				for (int i = 0; i < 3; i++) {
					Settings.topo = 0;
					if (currentTopo == 0)
						Settings.showEdges = false;
					Gui.getInstance().repaint();
					try {
						Thread.sleep(400);
					} catch (InterruptedException e) {
					}
					Settings.showEdges = true;
					Settings.topo = currentTopo;
					Gui.getInstance().repaint();
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				} // end for loop of 3 switches
				Settings.topo = currentTopo;
				Controller.getInstance().computeEdges();
				Gui.getInstance().repaint();
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
				}
				// Flags are cleared only after the final 1.5 s pause so the connected state stays
				// on screen until then.
				Settings.networkConnected = false;
				Settings.VectorCalcRunning = false;
				Gui.getInstance().repaint();
				Settings.isConnecting = false;
			}
		}).start();

	}

	/**
	 * moves every node step by step towards the given node until the dfs
	 * reaches it
	 * 
	 * @param fn
	 *            index of the node to move towards, -1 for the saved pick point
	 */
	public void followNodeAlt(int fn) {

		int step = 2;

		if (fn == -1)
			fn = Settings.savedPickPoint;

		for (int i = 0; i < Settings.nodes.size(); i++) {
			
			// skip the target node itself
			if (fn!=i) {
			// DFS state is reset before each node so a previous node's search does not leave
			// targetAchieved true or nodes marked visited. No route search runs meanwhile, and
			// the shown alternative route is put back afterwards.
			synchronized (Controller.getInstance()) {
				ArrayList<Line2D> altRoute = Settings.dfsEdges;
				Settings.targetAchieved = false;
				Controller.getInstance().dfsStack.clear();
				Settings.dfsEdges = new ArrayList<Line2D>();
				Controller.getInstance().visited = new boolean[Settings.nodes.size()];
				Controller.getInstance().dfs(i, fn);
				Settings.dfsEdges = altRoute;
			}

			int xTo;
			int yTo;
			int xFrom;
			int yFrom;

			while (!Settings.targetAchieved) {

				xTo = (int) Settings.nodes.get(fn).getX();
				yTo = (int) Settings.nodes.get(fn).getY();
				xFrom = (int) Settings.nodes.get(i).getX();
				yFrom = (int) Settings.nodes.get(i).getY();

				// move node one step further towards the target node

				if ((xFrom < xTo - 2) || (xFrom > xTo + 2)) {
					if (xFrom < xTo) {
						xFrom += step;
					} else {
						xFrom -= step;
					}
				}
				if ((yFrom < yTo - 2) || (yFrom > yTo + 2)) {
					if (yFrom <= yTo) {
						yFrom += step;
					} else {
						yFrom -= step;
					}
				}

				// update position and redraw gui
				Settings.nodes.set(i, new Point2D.Double(xFrom, yFrom));
				Controller.getInstance().computeEdges();
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
				}
				// Repaint runs on a new short-lived thread per step so this loop is not held up by
				// painting.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Gui.getInstance().repaint();
					}
				}).start();
				// DFS is rerun after each move because edges change with positions; the node keeps
				// moving until a path to fn exists.
				synchronized (Controller.getInstance()) {
					ArrayList<Line2D> altRoute = Settings.dfsEdges;
					Controller.getInstance().visited = new boolean[Settings.nodes.size()];
					Controller.getInstance().dfsStack.clear();
					Settings.dfsEdges = new ArrayList<Line2D>();
					Controller.getInstance().dfs(i, fn);
					Settings.dfsEdges = altRoute;
				}
			}
		}
			// Runs once per non-target node, after that node reaches the target.
			Controller.getInstance().computeEdgesOnly();
		}
	}
}
