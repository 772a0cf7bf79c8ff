/*
 * Builds and animates a node network held in the shared Settings fields, then draws a route
 * between the selected start and target nodes. computeEdges picks one of four edge builders by
 * Settings.topo. Each builder runs on its own thread, adds edges one at a time with an optional
 * pause and a repaint, and finally calls computeRoute on that same thread. computeRoute walks the
 * chosen topology and records route lines, and in correction mode it pulls nodes together through
 * moveSinglePoint; it can also run the depth-first search for an alternative route.
 * Settings.computing is set by the builders and cleared by computeRoute or the route thread it
 * starts, which keeps builds from overlapping; moveByVector drags a picked node and uses the same
 * search to test whether the graph stays connected.
 */
package controller;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

import model.NodeWeightAdministration;
import model.Settings;

import view.Gui;
import view.NetworkPanel;

/**
 * Controller
 * 
 */
public class Controller {
	//Instance
	private static Controller instance;	
	
	/**
	 * Gibt die Instanz des Singleton zurück.
	 * @return
	 */
	public static Controller getInstance() {
		// Created lazily on the first call; every later call returns the same object.
		if(instance == null) instance = new Controller();
		return instance;
	}
	
	/**
	 * Bestimmt die Topologie.
	 */
	public void computeEdges() {
		// 0 is full mesh, 1 ring, 2 tree and 3 star; any other value builds nothing and starts no
		// route.
		switch(Settings.topo) {
		case 0:computeFull();break;
		case 1:computeRing();break;
		case 2:computeTree();break;
		case 3:computeStar();break;
		}
	}
		
	/**
	 * Berechnet voll vermaschte Netzwerke.
	 */
	private void computeFull() {
		// A call made while a build or route is still running is dropped. The flag is not cleared
		// here but later, by computeRoute or the route thread it starts.
		if(Settings.computing) return;
		Settings.computing = true;		
		// The work runs on a new thread so that the pause between edges lets the GUI show the
		// edges appearing one by one.
		new Thread( new Runnable() {
			@Override 
			public void run() {
						
				int numberOfNodes = Settings.nodes.size();
				// The full-mesh list is replaced by an empty one, so the build starts from no
				// edges rather than adding to the old set.
				Settings.fullEdgeList = new ArrayList<>();
				Gui.getInstance().repaint();
				
				for(int i=0;i<numberOfNodes;i++) {
					// Starting j at i+1 visits each unordered pair once, so i != j is already true
					// here. A pair is linked when its distance is above zero and strictly below
					// half the limit; with a limit of 200, nodes 99.9 apart are linked and nodes
					// 100 apart are not.
					for(int j=i+1;j<numberOfNodes;j++) { 
						if(Settings.nodes.get(i).distance(Settings.nodes.get(j)) < Settings.limit / 2 && 
								Settings.nodes.get(i).distance(Settings.nodes.get(j)) > 0 && i != j) {
							
							Settings.addEdge(i, j);
							Gui.getInstance().repaint();
							
							// The pause happens only when animating; an interruption is ignored
							// and the loop goes on.
							if(Settings.animate) try { Thread.sleep(Settings.animationSpeedInMs); } catch (InterruptedException e) {}
						}
					}
				}
				
				Gui.getInstance().repaint();
				// The route is computed on this worker thread after every edge has been added.
				computeRoute(); //Zeichnet eine neue Route
				}
		}).start();
	}
	
	/**
	 * Berechnet RingNetzwerke.
	 */
	private void computeRing() {
		if(Settings.computing) return;
		Settings.computing = true;
		new Thread( new Runnable() {
			@Override 
			public void run() {
				int numberOfNodes = Settings.nodes.size();
				Settings.ringEdgeList = new ArrayList<>();
			
				for(int i=0;i<numberOfNodes;i++) {
					// Node i is paired with (i+1) mod n, so the last node closes the ring back to
					// node 0; with 5 nodes the pairs are 0-1, 1-2, 2-3, 3-4 and 4-0. With a single
					// node the pair is the node with itself, which the checks reject.
					if(Settings.nodes.get(i).distance(Settings.nodes.get((i+1)%numberOfNodes)) < Settings.limit / 2 && 
						Settings.nodes.get(i).distance(Settings.nodes.get((i+1)%numberOfNodes)) > 0 && i != (i+1)%numberOfNodes) {
											
						Settings.addEdge(i, (i+1)%numberOfNodes);
						Gui.getInstance().repaint();
						
						if(Settings.animate) try { Thread.sleep(Settings.animationSpeedInMs); } catch (InterruptedException e) {}
					}
				}		
				computeRoute(); //Berechnet neue Route
			}
		}).start();
	}
	
	/**
	 * Berechnet Baum-Netzwerke.
	 */
	private void computeTree() {
		if(Settings.computing) return;
		Settings.computing = true;
		new Thread( new Runnable() {
			@Override 
			public void run() {
				int numberOfNodes = Settings.nodes.size();
				Settings.treeEdgeList = new ArrayList<>();
				
				// Tree nodes use array-heap indexing: the children of i are 2i+1 and 2i+2. Running
				// i up to n/2 covers every child; with 7 nodes i runs 0 to 2 and reaches children
				// 1 to 6, and with 6 nodes child 6 is cut off by the bound check.
				for(int i=0;i<numberOfNodes/2;i++) {
					int childnode1 = 2*i+1;
					int childnode2 = 2*i+2;
					if(childnode1 < numberOfNodes &&
						Settings.nodes.get(i).distance(Settings.nodes.get(childnode1)) < Settings.limit / 2 && 
						Settings.nodes.get(i).distance(Settings.nodes.get(childnode1)) > 0) { 
						Settings.addEdge(i, childnode1);
						Gui.getInstance().repaint();
						
						if(Settings.animate) try { Thread.sleep(Settings.animationSpeedInMs); } catch (InterruptedException e) {}
					}
					if(childnode2 < numberOfNodes &&
					Settings.nodes.get(i).distance(Settings.nodes.get(childnode2)) < Settings.limit / 2 && 
							Settings.nodes.get(i).distance(Settings.nodes.get(childnode2)) > 0) { 
						Settings.addEdge(i, childnode2);
						Gui.getInstance().repaint();
						
						if(Settings.animate) try { Thread.sleep(Settings.animationSpeedInMs); } catch (InterruptedException e) {}
					}
				}
				computeRoute(); //Berechnet Route neu 
			}
		}).start();
	}
	
	/**
	 * Berechnet Sternnetzwerke.
	 */
	private void computeStar() {
		if(Settings.computing) return;
		Settings.computing = true;
		new Thread( new Runnable() {
			@Override 
			public void run() {
				int numberOfNodes = Settings.nodes.size();
				Settings.starEdgeList = new ArrayList<>();
			
				for(int i=1;i<numberOfNodes;i++) {
					// Node 0 is the hub. Only the upper distance bound is tested here, so a node
					// lying exactly on the hub is still linked.
					if(Settings.nodes.get(0).distance(Settings.nodes.get(i)) < Settings.limit / 2) {
						
						Settings.addEdge(0, i);			
						Gui.getInstance().repaint();
						
						if(Settings.animate) try { Thread.sleep(Settings.animationSpeedInMs); } catch (InterruptedException e) {}
					}
				}
				computeRoute(); // Zeichnet neue Route
			}
		}).start();
	}
	
	/**
	 * Berechnet eine neue Route.
	 */	
	public void computeRoute() {	
		
		// The old route lines and search lines are cleared before any branch is chosen, so they
		// vanish even when no route is requested.
		Settings.routeComplete = false;
		Settings.routeEdges = new ArrayList<Line2D>();
		Settings.dfsEdges = new ArrayList<Line2D>();
		
		// No route is requested, so the animation and computing flags are released at once and the
		// next build may start.
		if(!Settings.tracertCheckboxSelected && !Settings.altRouteCheckboxSelected) {
			Settings.animate = false;
			Settings.computing = false;
		}else if(Settings.startNode == -1 || Settings.targetNode == -1) {
			Settings.animate = true;
			Settings.showSelectNode = true;
			Gui.getInstance().repaint();
			try { Thread.sleep(2000); } catch (InterruptedException e) {}
			Settings.showSelectNode = false;
			Settings.tracertCheckboxSelected = false;
			NetworkPanel.getInstance().showRoute.setSelected(false);
			Settings.altRouteCheckboxSelected = false;
			NetworkPanel.getInstance().altRoute.setSelected(false);
			Gui.getInstance().repaint();
			Settings.animate = false;		
			Settings.computing = false;
			Settings.isAdjusting = false;
		}else if(!(Settings.startNode == -1 | Settings.targetNode == -1)) {
			if(Settings.animate) try { Thread.sleep(500); } catch (InterruptedException e) {}
		//Full topology	
		if(Settings.topo == 0) {
			new Thread( new Runnable() {
			@Override 
			public void run() {
				
				Gui.getInstance().repaint();
				
				// A direct route needs a distance above zero and below half the limit minus 5.
				// That is 5 units tighter than the edge rule, so with a limit of 200 a route needs
				// less than 95 while an edge needs less than 100.
				if(Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(Settings.targetNode)) < (Settings.limit / 2)-5 &&
						Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(Settings.targetNode)) > 0) {
					Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get(Settings.startNode), Settings.nodes.get(Settings.targetNode)));
					Settings.routeComplete = true;
					Gui.getInstance().repaint();
				}else if(Settings.correctSinglePointMode) {					
					NodeWeightAdministration.getInstance().deleteCorrectList();
					NodeWeightAdministration.getInstance().addNodetoCorrect(Settings.startNode);					
					
					while(!(Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(Settings.targetNode)) < (Settings.limit / 2)-5) ||
							!(Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(Settings.targetNode)) > 0)) {
						moveSinglePoint(Settings.targetNode, Settings.startNode);
						Gui.getInstance().repaint();
						
						try { Thread.sleep(40); } catch (InterruptedException e) {}
					}
					Settings.correctSinglePointMode = false;
				}
					if(Settings.altRouteCheckboxSelected) dfs();					
					Settings.correctSinglePointMode = false; //SinglePoint Korrekturmodus beendet. 
					Settings.animate = false;	
					Settings.computing = false;
					// runagain alternates on each full-mesh or tree route pass. When it is true,
					// the edges are rebuilt, which starts a new route pass that finds it false and
					// sets it back to true, so the chain stops after one extra round. The call
					// comes after computing is cleared; otherwise the guard in the builder would
					// drop it.
					if(Settings.runagain) {
						computeEdges(); //Graph im Legitimen Zustand erneut berechnen.
						Settings.runagain = false;
					}else {
						Settings.runagain = true;
					}
					Settings.isAdjusting = false;
					Gui.getInstance().validate();
					Gui.getInstance().repaint();
				}
			}).start();
		}

		//RingTopology	
		if(Settings.topo == 1) {
			new Thread( new Runnable() {
			@Override 
			public void run() {
				int start = Settings.startNode;
				boolean unreachable = false;
				// The correction list starts empty, and each node walked is added to it, so later
				// correction moves can carry the part of the path already walked.
				NodeWeightAdministration.getInstance().deleteCorrectList();
									
				// start keeps growing, but every use takes it modulo the node count, so the index
				// stays in range.
				while(!(((start % Settings.nodes.size()) == Settings.targetNode) | unreachable)) {	
					
					NodeWeightAdministration.getInstance().addNodetoCorrect(start % Settings.nodes.size());
					
					if(Settings.nodes.get(start % Settings.nodes.size()).distance(Settings.nodes.get((start+1) % Settings.nodes.size())) < (Settings.limit / 2)-5 &&
							Settings.nodes.get(start % Settings.nodes.size()).distance(Settings.nodes.get((start+1) % Settings.nodes.size())) > 0) {
						
						Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get((start % Settings.nodes.size())), Settings.nodes.get((start+1) % Settings.nodes.size())));
						Gui.getInstance().repaint();
						
						// The route counts as complete once the line just added ends at the
						// target.
						if(((start+1)% Settings.nodes.size())==Settings.targetNode) Settings.routeComplete = true;
						if(Settings.animate) try { Thread.sleep(Settings.routeAnimationSpeed); } catch (InterruptedException e) {}
					}else if(Settings.correctSinglePointMode) {
						// The gap is closed step by step, then the edges are rebuilt without
						// animation and the closed segment joins the route. Correction mode and
						// the animate flag are put back afterwards so the walk can go on.
						while(!(Settings.nodes.get(start % Settings.nodes.size()).distance(Settings.nodes.get((start+1) % Settings.nodes.size())) < (Settings.limit / 2)-5) |
								!(Settings.nodes.get(start % Settings.nodes.size()).distance(Settings.nodes.get((start+1) % Settings.nodes.size())) > 0)) {

							moveSinglePoint((start+1) % Settings.nodes.size(), start % Settings.nodes.size());	
							Gui.getInstance().repaint();
							try { Thread.sleep(50); } catch (InterruptedException e) {}
							}
						Settings.starCorrectionMode = false;
						Settings.correctSinglePointMode = false;
						boolean tempAni = Settings.animate;
						Settings.animate = false;
						computeEdgesOnly();
						try { Thread.sleep(30); } catch (InterruptedException e) {}
						Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get((start % Settings.nodes.size())), Settings.nodes.get((start+1) % Settings.nodes.size())));
						if(((start+1)% Settings.nodes.size())==Settings.targetNode) Settings.routeComplete = true;
						Settings.correctSinglePointMode = true;
						Settings.animate = tempAni;
						Gui.getInstance().repaint();
					}else if(!Settings.correctSinglePointMode) {
						unreachable = true;
					}
					start++;
				}
				// The ring pass releases its flags here and has no runagain step, unlike the
				// full-mesh and tree passes.
				if(Settings.altRouteCheckboxSelected) dfs();
				Settings.correctSinglePointMode = false; //SinglePoint Korrekturmodus beendet. 
				Settings.animate = false;	
				Settings.computing = false;
				Settings.isAdjusting = false;
				Gui.getInstance().repaint();
				Gui.getInstance().validate();
				}
			}).start();
		}
		
		//Tree topology
		if(Settings.topo == 2) {
			new Thread( new Runnable() {
			@Override 
			public void run() {								
				NodeWeightAdministration.getInstance().deleteCorrectList();				
				
				// The tree route follows the ancestor chains of start and target. The parent of an
				// odd index i is (i-1)/2 and of an even one (i-2)/2, and the root gives (0-2)/2 =
				// -1, which ends the loop. For start 5 the chain is 5, 2, 0.
				ArrayList<Integer> srcList = new ArrayList<>();
				ArrayList<Integer> trgList	= new ArrayList<>();
				ArrayList<Integer> combinedList	= new ArrayList<>();
				int index;
													
				index = Settings.startNode;
				while(index>= 0) {
					srcList.add(index);
					
					if(index % 2 == 0) {
						index = (index-2)/2;
					}else {
						index = (index-1)/2;
					}					
				}
				
				index = Settings.targetNode;
				while(index >= 0) {
					trgList.add(index);
					if(index % 2 == 0) {
						index = (index-2)/2;
					}else {
						index = (index-1)/2;
					}	
				}
				
				// The target chain is reversed so that it runs from the root down; target 4 gives
				// 4, 1, 0, which becomes 0, 1, 4.
				ArrayList<Integer> temp = new ArrayList<>();
				for(int i =  trgList.size()-1; i >= 0; i--) {
					temp.add(trgList.get(i));
				}
				trgList = temp;

				// The first entry of the start chain that also appears in the target chain is the
				// lowest common ancestor. Setting is and it to the list sizes ends both loops at
				// the first match. For start chain 5, 2, 0 and target chain 0, 1, 4 the match is
				// node 0, with srcIndex 2 and trgIndex 0.
				int srcIndex = 0;
				int trgIndex = 0;
				for(int is = 0; is < srcList.size(); is++) {
					for(int it = 0; it < trgList.size(); it++) {
						if(srcList.get(is).equals(trgList.get(it))) {
							srcIndex = is;
							trgIndex = it;
							is = srcList.size();
							it = trgList.size();
						}
					}
				}
				
				// The path runs up from the start to the common ancestor and then down the target
				// chain past it; the example gives 5, 2, 0, 1, 4.
				for(int i = 0; i <= srcIndex; i++) combinedList.add(srcList.get(i));
				for(int i = trgIndex+1; i < trgList.size(); i++) combinedList.add(trgList.get(i));					
				
				// The start node goes into the correction list first; each further path node is
				// added as the walk reaches it.
				NodeWeightAdministration.getInstance().addNodetoCorrect(Settings.startNode);
				for(int i = 0; i < combinedList.size()-1; i++) {
					NodeWeightAdministration.getInstance().addNodetoCorrect(combinedList.get(i));	
					if(Settings.nodes.get(combinedList.get(i)).distance(Settings.nodes.get(combinedList.get(i+1))) < (Settings.limit / 2)-5 &&
							Settings.nodes.get(combinedList.get(i)).distance(Settings.nodes.get(combinedList.get(i+1))) > 0) {
						
						Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get(combinedList.get(i)), Settings.nodes.get(combinedList.get(i+1))));
						Gui.getInstance().repaint();
						
						if(Settings.animate) try { Thread.sleep(Settings.routeAnimationSpeed); } catch (InterruptedException e) {}							
						// The route is complete when the line count equals the path length minus
						// one; a path of 5 nodes needs 4 lines. This relies on routeEdges having
						// been reset at the top of computeRoute.
						if(Settings.routeEdges.size() == combinedList.size()-1) Settings.routeComplete = true;
						Gui.getInstance().repaint();
					}else if(Settings.correctSinglePointMode) {

						while(!(Settings.nodes.get(combinedList.get(i)).distance(Settings.nodes.get(combinedList.get(i+1) % Settings.nodes.size())) < (Settings.limit / 2)-5) |
								!(Settings.nodes.get(combinedList.get(i)).distance(Settings.nodes.get(combinedList.get(i+1) % Settings.nodes.size())) > 0)) {
							// The next path node is pulled toward the current one, or the
							// correction set is moved if the weights say so, until the pair lies
							// within the route range.
							moveSinglePoint(combinedList.get(i+1), combinedList.get(i));		
							Gui.getInstance().validate();
							Gui.getInstance().repaint();
							try { Thread.sleep(50); } catch (InterruptedException e) {}
					}
						// Correction is switched off and animation paused while the closed segment
						// is added, then both are restored so the walk can continue along the
						// path.
						Settings.correctSinglePointMode = false;
						boolean tempAni = Settings.animate;
						Settings.animate = false;
						try { Thread.sleep(30); } catch (InterruptedException e) {}
						Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get(combinedList.get(i)), Settings.nodes.get(combinedList.get(i+1))));
						if(Settings.routeEdges.size() == combinedList.size()-1) Settings.routeComplete = true;
						Settings.correctSinglePointMode = true;
						Settings.animate = tempAni;
						Gui.getInstance().repaint();
						Gui.getInstance().validate();
					}
				}
				if(Settings.altRouteCheckboxSelected) dfs();
				Settings.animate = false;	
				Settings.computing = false;
				Settings.correctSinglePointMode = false; //SinglePoint Korrekturmodus beendet. 
				if(Settings.runagain) {
					computeEdges(); //Graph im Legitimen Zustand erneut berechnen.
					Settings.runagain = false;
				}else {
					Settings.runagain = true;
				}
				Settings.isAdjusting = false;
				Gui.getInstance().repaint();
				Gui.getInstance().validate();
				Gui.getInstance().repaint();
				}
			}).start();
		}
		
		//star topology
		if(Settings.topo == 3) {
			new Thread( new Runnable() {
			@Override 
			public void run() {
				NodeWeightAdministration.getInstance().deleteCorrectList();
				boolean firstEdgeExists = false;
				
				// A star route has two hops, start to hub 0 and hub to target. If the start is the
				// hub the distance is 0, so this test fails and the check further down counts the
				// first hop as present.
				if(Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(0)) < (Settings.limit / 2)-5 &&
						Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(0)) > 0) {
					Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get(Settings.startNode), Settings.nodes.get(0)));
					firstEdgeExists = true;
					if(Settings.targetNode == 0) Settings.routeComplete = true;
					Gui.getInstance().repaint();
					
					if(Settings.animate) try { Thread.sleep(Settings.routeAnimationSpeed); } catch (InterruptedException e) {}
				}else if(Settings.starCorrectionMode) {
					Settings.starEdgeList = new ArrayList<>();
					NodeWeightAdministration.getInstance().addNodetoCorrect(0);
					while(Settings.nodes.get(Settings.startNode).distance(Settings.nodes.get(0)) > (Settings.limit / 2)-5) {
						moveSinglePoint(Settings.startNode, 0);		
						Gui.getInstance().repaint();
						try { Thread.sleep(40); } catch (InterruptedException e) {}
					}	
				}
				
				if(Settings.startNode == 0) firstEdgeExists = true;
				
				// The second hop completes the route only if the first hop was found or the start
				// is the hub.
				if(Settings.nodes.get(0).distance(Settings.nodes.get(Settings.targetNode)) < (Settings.limit / 2)-5 &&
						Settings.nodes.get(0).distance(Settings.nodes.get(Settings.targetNode)) > 0) {
					Settings.routeEdges.add(new Line2D.Double(Settings.nodes.get(0), Settings.nodes.get(Settings.targetNode)));
					if(firstEdgeExists) Settings.routeComplete = true;
					Gui.getInstance().repaint();
				}
				
				// starCorrectionMode turns on pulling the target toward the hub. The hub and the start
				// are placed in the correction list first.
				if(Settings.starCorrectionMode) {
					NodeWeightAdministration.getInstance().deleteCorrectList();
					NodeWeightAdministration.getInstance().addNodetoCorrect(0);
					if(Settings.startNode != 0) NodeWeightAdministration.getInstance().addNodetoCorrect(Settings.startNode);
					
					// The target is moved toward the hub in 40 ms steps until it lies within
					// range; single-point correction is switched off on every step.
					while(Settings.nodes.get(0).distance(Settings.nodes.get(Settings.targetNode)) > (Settings.limit / 2)-5) {
						moveSinglePoint(Settings.targetNode, 0);		
						Gui.getInstance().repaint();
						try { Thread.sleep(40); } catch (InterruptedException e) {}
						Settings.correctSinglePointMode = false;
					}
				}
									
				if(Settings.altRouteCheckboxSelected) dfs();
				Settings.correctSinglePointMode = false; //SinglePoint Korrekturmodus beendet. 
				Settings.animate = false;	
				Settings.computing = false;
				// After a correction the route is worked out again once the flag is free.
				if(Settings.starCorrectionMode) {
					// The mode is cleared before the rebuild so that the route pass the rebuild
					// starts does not correct a second time.
					Settings.starCorrectionMode = false;
					computeEdges();
				}
				Settings.isAdjusting = false;
				Gui.getInstance().validate();
				Gui.getInstance().repaint();
				}
			}).start();
		}
		}
		// A started route thread releases the computing flag itself when it finishes.
		Gui.getInstance().repaint();
	}
	
	//Distanz zum Verschieben der Knoten
	int step = 2;
	
	/**
	 * Verschieben des Netzwerkes im Korrekturmodus.
	 * @param from
	 * @param to
	 */
	private void moveSinglePoint(int from, int to) {	
		//Compare node weights to decide which side is moved
		if(NodeWeightAdministration.getInstance().getWeight(from) > NodeWeightAdministration.getInstance().getWeight(to)) {
			// When the from node has the higher weight, the roles swap: instead of that one node
			// moving, every node in the correction list moves toward it. With weights 3 and 1, for
			// example, the correction set moves toward the heavier node.
			int temp = from;
			from = to;
			to = temp;
			//Move all nodes to correct towards the target node
			ArrayList<Integer> tc = NodeWeightAdministration.getInstance().getNodesToCorrect();
				
			for(int i = 0; i < tc.size(); i++) {
				int xFrom = (int)Settings.nodes.get(tc.get(i)).getX();
				int yFrom = (int)Settings.nodes.get(tc.get(i)).getY();
				int xTo = (int)Settings.nodes.get(to).getX();
				int yTo = (int)Settings.nodes.get(to).getY();
				// An axis moves by step only when it is more than 2 units from the target, so a
				// step of 2 settles inside the band. With x 10 and a target of 15 the value goes
				// 10, 12, 14 and then stops. Coordinates are cut to int on each move, so
				// fractional parts are dropped.
				if(xFrom < xTo-2 || xFrom > xTo+2) {//x-Koordinate im Zielkreis?
					if(xFrom < xTo) {
						xFrom += step;
					}else {
						xFrom -= step;
					}
				}
				// The y test uses <= where x uses <, but equal values already lie inside the band,
				// so both behave the same.
				if(yFrom < yTo-2 || yFrom > yTo+2) {//y-Koordinate im Zielkreis?
					if(yFrom <= yTo) {
						yFrom += step;
					}else {
						yFrom -= step;
					}
				}
				// The point is replaced at its index in one step, so the list size and every node
				// index stay the same and a repaint never sees the list in between.
				Settings.nodes.set(tc.get(i),new Point2D.Double(xFrom, yFrom));
			}
		}else {
			int xFrom = (int)Settings.nodes.get(from).getX();
			int yFrom = (int)Settings.nodes.get(from).getY();
			int xTo = (int)Settings.nodes.get(to).getX();
			int yTo = (int)Settings.nodes.get(to).getY();

			if(xFrom < xTo-2 || xFrom > xTo+2) {//x-Koordinate im Zielkreis?
				if(xFrom < xTo) {
					xFrom += step;
				}else {
					xFrom -= step;
				}
			}
			if(yFrom < yTo-2 || yFrom > yTo+2) {//y-Koordinate im Zielkreis?
				if(yFrom <= yTo) {
					yFrom += step;
				}else {
					yFrom -= step;
				}
			}
			// Only the from node moves in this case; it is replaced at its index just as in the
			// loop above.
			Settings.nodes.set(from,new Point2D.Double(xFrom, yFrom));
		}								
		// Edges are rebuilt synchronously after each move, so the distance loops in computeRoute
		// and the next repaint see the new positions.
		computeEdgesOnly();
		Gui.getInstance().repaint();
		NetworkPanel.getInstance().validate();
	}
	
	//Tiefensuche(dfs)
	volatile Stack<Integer> dfsStack = new Stack<>();
	/**
	 * The array is sized from the node count when the controller is built. dfs() and moveByVector
	 * create a new one before each search, so it matches the node count at that moment.
	 */
	boolean[] visited = new boolean[Settings.nodes.size()]; 

	/**
	 * Weg-Suche mittels Tiefensuche.
	 * Goal, das Ziel, zu dem die Tiefensuche durchgeführt werden soll. 
	 */
	public void dfs(int node, int goal) {
		// When the goal is reached, the path is the start node, then the stack contents from
		// bottom to top, then the target, which is why the array is two longer than the stack.
		if(node == goal){//Ziel erreicht
			Settings.targetAchieved = true;
			Object[] routePoints = dfsStack.toArray();
			int[] rs = new int[routePoints.length + 2];

			rs[0] = Settings.startNode;
			for(int i = 1; i <= routePoints.length; i++) rs[i] = (int) routePoints[i-1];
			rs[rs.length-1] = Settings.targetNode;
					
			//How often is startnode in route (more than once = Back to Start)
			int ec = 0;
			for(int sn : rs) if(sn == Settings.startNode) ec += 1;	
			
			// If the start appears more than once, drawing begins at its second occurrence, found
			// by searching from index 1; otherwise it begins at 0. For rs 2, 5, 2, 7, 9 with start
			// 2, ec is 2 and ecPointer is 2, so the lines drawn are 2-7 and 7-9.
			int ecPointer = 1;
			
			if(ec > 1) {
				for(;rs[ecPointer] != Settings.startNode;ecPointer++);	
			}else {
				ecPointer = 0;
			}

			if(Settings.altRouteCheckboxSelected) {
				Settings.dfsEdges = new ArrayList<Line2D>();	
				for(int i = ecPointer; i < rs.length-1; i++) {
					// Only consecutive path entries that are within half the limit and not on the
					// same spot become search lines; other pairs are skipped.
					if(Settings.nodes.get(rs[i]).distance(Settings.nodes.get(rs[i+1])) < Settings.limit / 2 && 
							Settings.nodes.get(rs[i]).distance(Settings.nodes.get(rs[i+1])) > 0) {
						Settings.dfsEdges.add(new Line2D.Double(Settings.nodes.get(rs[i]), Settings.nodes.get(rs[i+1])));
						}
				}
				Gui.getInstance().repaint();
			}
			return;
		}else {//bisher nicht global besuchte Nachbarknoten(des node) ermitteln
			// Each of up to n passes takes the first unvisited node in range of the current node,
			// marks it and moves on to it, so the passes trace a greedy chain. node and i are
			// equal when pushed, so the same index goes on the stack twice. A node is marked at
			// most once per search, so a search pushes at most 2n entries.
			for(int j = 0; j < Settings.nodes.size(); j++) {
				int neighbour = -1;
			    for(int i = 0; i < Settings.nodes.size(); i++) {
				    if(Settings.nodes.get(node).distance(Settings.nodes.get(i)) < (Settings.limit / 2) && 
				    		 Settings.nodes.get(node).distance(Settings.nodes.get(i)) > 0 && !visited[i] && neighbour == -1) {
				    	neighbour = i;	
				    	visited[i] = true;		
				    	node = i;
				    	dfsStack.add(node);
				    	dfsStack.add(i);
				    	break;	
				    }
			    }
			}		
			// The stack is drained by recursing on each popped index. A recursive call may push
			// more entries, and any call that reaches the goal sets targetAchieved without
			// stopping the others.
			while(dfsStack.size() > 0) { //Verfolgt aktuellen Stack.
				try {
				Integer i =	dfsStack.pop();
				dfs(i, goal);
				}catch(EmptyStackException es) { System.out.println("mist"); }
			}
		}
	}
		
	/**
	 * Ruft DFS auf.
	 */
	public synchronized void dfs() {
		// Synchronized on the controller, as is the check block in moveByVector, so the two never
		// share visited and dfsStack at the same time.
		Settings.dfsEdges = new ArrayList<Line2D>();	
		Gui.getInstance().repaint();
		
		visited = new boolean[Settings.nodes.size()];
		dfsStack.clear();
		// The search starts only when both the start and the target are selected.
		if(!(Settings.startNode == -1 | Settings.targetNode == -1)) dfs(Settings.startNode, Settings.targetNode);					
	}	
	
	/**
	 * Setzt die aktuelle Verbindungsart.
	 */
	public void computeEdgesOnly() {
		// Uses the same topology switch as computeEdges but runs on the calling thread, with no
		// pauses, repaints or route pass. The correction loops and the drag rollback need the
		// edges rebuilt before they go on.
		switch(Settings.topo) {
		case 0:computeFullOnlyEdges();break;
		case 1:computeRingOnlyEdges();break;
		case 2:computeTreeOnlyEdges();break;
		case 3:computeStarOnlyEdges();break;
		}
	}
	
	/**
	 * Generiert die Edges des vollvermaschten Netzwerkes.
	 */
	public void computeFullOnlyEdges() {
		// Uses the same pair rule as the animated full-mesh build.
		int numberOfNodes = Settings.nodes.size();
		Settings.fullEdgeList = new ArrayList<>(); 
		for(int i=0;i<numberOfNodes;i++) {
			for(int j=i+1;j<numberOfNodes;j++) { 
				if(Settings.nodes.get(i).distance(Settings.nodes.get(j)) < Settings.limit / 2 && 
					Settings.nodes.get(i).distance(Settings.nodes.get(j)) > 0 && i != j) Settings.addEdge(i, j);	
			}
		}
	}
	
	/**
	 * Generiert die Edges des Ringnetzwerkes.
	 */
	private void computeRingOnlyEdges() {	
		int numberOfNodes = Settings.nodes.size();
		Settings.ringEdgeList = new ArrayList<>();
		for(int i=0;i<numberOfNodes;i++) {
			if(Settings.nodes.get(i).distance(Settings.nodes.get((i+1)%numberOfNodes)) < Settings.limit / 2 && 
				Settings.nodes.get(i).distance(Settings.nodes.get((i+1)%numberOfNodes)) > 0 && i != (i+1)%numberOfNodes) {
				Settings.addEdge(i, (i+1)%numberOfNodes);
			}					
		}
	}
	
	/**
	 * Generiert die Edges des Baumnetzwerkes.
	 */
	private void computeTreeOnlyEdges() {	
		int numberOfNodes = Settings.nodes.size();
		Settings.treeEdgeList = new ArrayList<>();
		
		for(int i=0;i<numberOfNodes/2;i++) {
			int childnode1 = 2*i+1;
			int childnode2 = 2*i+2;
			if(childnode1 < numberOfNodes &&
				Settings.nodes.get(i).distance(Settings.nodes.get(childnode1)) < Settings.limit / 2 && 
				Settings.nodes.get(i).distance(Settings.nodes.get(childnode1)) > 0)  Settings.addEdge(i, childnode1);
			if(childnode2 < numberOfNodes &&
				Settings.nodes.get(i).distance(Settings.nodes.get(childnode2)) < Settings.limit / 2 && 
				Settings.nodes.get(i).distance(Settings.nodes.get(childnode2)) > 0)  Settings.addEdge(i, childnode2);	
		}
	}
	
	/**
	 * Generiert die Edges des Sternnetzwerkes.
	 */
	private void computeStarOnlyEdges() {		
		int numberOfNodes = Settings.nodes.size();
		Settings.starEdgeList = new ArrayList<>();
		for(int i=1;i<numberOfNodes;i++) {
			if(Settings.nodes.get(0).distance(Settings.nodes.get(i)) < Settings.limit / 2)  Settings.addEdge(0, i);
		}
	}
	
	/**
	 * Verschiebt den Knoten um einen Schritt und berechnet die topologie neu.
	 */
	public void moveByVector() {
		new Thread( new Runnable() {
			@Override 
			public void run() {
				// Animation is switched off so that the edge builds started during the drag do not
				// pause between edges.
				Settings.VectorCalcRunning = true;
				Settings.animate = false;
					// A negative savedPickPoint means no node is picked, and the thread then only
					// rebuilds the edges.
					if(Settings.savedPickPoint >= 0) {
						boolean inRange = true;																		
						// The picked node moves 2 units per axis per pass until it is within 5
						// units of the mouse, or until a connectivity check fails.
						while(!(Settings.nodes.get(Settings.savedPickPoint).distance(Settings.currentDraggedMousePosition) < 5) && inRange) {
														
							// set places a new point object at this index, so this reference keeps
							// the old position for a rollback.
							Point2D moveBacktoPosition = Settings.nodes.get(Settings.savedPickPoint);
							int xFrom = (int)Settings.nodes.get(Settings.savedPickPoint).getX();
							int yFrom = (int)Settings.nodes.get(Settings.savedPickPoint).getY();	
							int xTo = (int)Settings.currentDraggedMousePosition.getX();
							int yTo = (int)Settings.currentDraggedMousePosition.getY();
							
							if(xFrom < xTo-2 || xFrom > xTo+2) {//x-Koordinate
								if(xFrom < xTo) {
									xFrom += step;
								}else {
									xFrom -= step;
								}
							}
							if(yFrom < yTo-2 || yFrom > yTo+2) {//y-Koordinate
								if(yFrom <= yTo) {
									yFrom += step;
								}else {
									yFrom -= step;
								}
							}
														
							Settings.nodes.set(Settings.savedPickPoint, new Point2D.Double(xFrom, yFrom));
							// computeEdges starts a thread and does nothing while
							// Settings.computing is set, so the shown edges may lag behind the
							// move.
							computeEdges();	
							Gui.getInstance().repaint();	
							try { Thread.sleep(30); } catch (InterruptedException e) {}									
							// inRange stays false unless the connectivity check passes or
							// stayConnected is on.
							inRange = false;
							
							int connectionCounter = 0;	
							// The graph counts as connected only if a search from node 0 reaches
							// every node. Each search starts from a fresh visited array and stack;
							// no route search runs meanwhile, and the shown alternative route is
							// put back afterwards.
							synchronized(Controller.this) {
								ArrayList<Line2D> altRoute = Settings.dfsEdges;
								// Searching from node 0 to each node counts the reachable ones;
								// for i equal to 0 the search succeeds at once. With 5 nodes the
								// graph counts as connected only when all 5 searches succeed.
								for(int i = 0; i < Settings.nodes.size(); i++) {
									Settings.dfsEdges = new ArrayList<Line2D>();
									visited = new boolean[Settings.nodes.size()];
									dfsStack.clear();
									Settings.targetAchieved = false;
									dfs(0, i);
									if(Settings.targetAchieved) connectionCounter++;
								}
								Settings.dfsEdges = altRoute;
							}
							if(Settings.nodes.size() == connectionCounter)inRange = true;
								if(Settings.stayConnected) {
									// With stayConnected the loop goes on whether or not the check
									// passed.
									NetworkConnectionManager.getInstance().followNodeAlt(Settings.savedPickPoint);
									inRange = true;									
								}else if(!inRange) {
									// The node goes back to its last position and the edges are
									// rebuilt at once. The limit marker is shown for two seconds,
									// and the loop ends because inRange is false.
									Settings.nodes.set(Settings.savedPickPoint, moveBacktoPosition);
									computeEdgesOnly();
									Settings.drawLimitreached = true;
									Settings.picked = Settings.savedPickPoint;
									Settings.drawVector = false;
									Gui.getInstance().repaint();
									try { Thread.sleep(2000); } catch (InterruptedException e) {}
									Settings.picked = -1;
									Settings.drawLimitreached = false;
									Gui.getInstance().repaint();
							}
						}
					}
					// The drag flag is cleared before a final edge rebuild and repaint.
					Settings.VectorCalcRunning = false;
					computeEdges();
					Gui.getInstance().repaint();
				}
			}).start();
	}	
}
