/*
 * Drives the running simulation through the Ui helpers to check topology edge lists, the range
 * slider, tracert routes, the alternative-route search, auto adjust, animation, connect-all and
 * mouse dragging. Each test starts with reset, which loads the given points in the full topology
 * with limit 300. It then presses panel controls and polls the shared static Settings fields with
 * expect or waitFor, because the jobs finish off the test thread. quiet between steps lets one job
 * settle before the next begins. connected and Watch check reachability and the node list's
 * consistency while jobs run.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static view.Ui.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;

import model.NodeWeightAdministration;
import model.Settings;

/** The network jobs: topologies, range, routes, adjusting and moving nodes. */
public class NetworkJobsTest {
	// distances: 0-1 100, 0-2 141, 0-4 130, 1-2 100, 1-3 108, 2-3 98, 2-4 104; all others over 150
	private static final Point2D[] NET = { pt(200, 200), pt(300, 200), pt(300, 300), pt(390, 260), pt(200, 330) };

	/**
	 * Reads the live shared list, so each call sees any move a background job has made.
	 */
	private static Point2D node(int i) {
		return Settings.nodes.get(i);
	}

	/** Waits until the lines, read anew each time, join exactly these node pairs. */
	private static void expect(String what, Supplier<List<Line2D>> lines, String... pairs) {
		// When the poll times out, waitFor throws AssertionError; catching it lets assertEquals
		// report expected and actual pair lists instead of only the timeout text.
		try {
			waitFor(what, () -> pairs(lines.get()).equals(Arrays.asList(pairs)));
		} catch (AssertionError e) {
			assertEquals(what, Arrays.asList(pairs), pairs(lines.get()));
		}
	}

	/** Every node is reached from node 0 over pairs closer than half the range limit. */
	private static boolean connected() {
		// A depth-first walk from node 0, using the deque as a stack through push and pop. It
		// needs at least one node, since seen[0] is indexed before the loop.
		boolean[] seen = new boolean[Settings.nodes.size()];
		Deque<Integer> todo = new ArrayDeque<>(Collections.singleton(0));
		seen[0] = true;
		int count = 1;
		while (!todo.isEmpty()) {
			int a = todo.pop();
			for (int b = 0; b < seen.length; b++) {
				// With limit 300 the threshold is 150, the same bound the NET distance comment
				// uses; seen is set before pushing, so no node is queued twice.
				if (!seen[b] && node(a).distance(node(b)) < Settings.limit / 2) {
					seen[b] = true;
					count++;
					todo.push(b);
				}
			}
		}
		// count starts at 1 for node 0, so this holds only when every node was reached.
		return count == seen.length;
	}

	/** Checks the state over and over on its own thread and counts the checks that fail. */
	private static class Watch extends Thread {
		private final BooleanSupplier ok;
		/**
		 * volatile so the watch thread's loop sees the write made by end() on the test thread.
		 */
		private volatile boolean done;
		/**
		 * Written only by the watch thread; join in end() makes the final count visible to the
		 * caller.
		 */
		private int failed;

		Watch(BooleanSupplier ok) {
			this.ok = ok;
			// Daemon, so a watch that is never ended cannot keep the JVM alive.
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			while (!done) {
				try {
					if (!ok.getAsBoolean()) failed++;
				} catch (RuntimeException concurrentChange) {
					failed++;
				}
			}
		}

		int end() throws InterruptedException {
			done = true;
			join();
			return failed;
		}
	}

	@Test
	public void topologyButtonsComputeTheirOwnEdges() {
		reset(NET);
		expect("full", () -> Settings.fullEdgeList, "0-1", "0-2", "0-4", "1-2", "1-3", "2-3", "2-4");
		press(control("Ring"));
		// Ring links neighbouring indices and closes with 4-0 (130 apart); 3-4 is about 202 apart,
		// over 150, so it is missing.
		expect("ring", () -> Settings.ringEdgeList, "0-1", "1-2", "2-3", "4-0");
		// Lets the recomputation for one topology finish before the next button is pressed.
		quiet();
		press(control("Tree"));
		expect("tree", () -> Settings.treeEdgeList, "0-1", "0-2", "1-3");
		quiet();
		press(control("Star"));
		expect("star", () -> Settings.starEdgeList, "0-1", "0-2", "0-4");
		quiet();
		// Star is the fourth topology, index 3, the same order the preset test checks with 0 to 3.
		assertEquals(3, Settings.topo);

		reset(pt(200, 200), pt(200, 200)); // two nodes on one spot are not linked
		assertTrue(Settings.fullEdgeList.isEmpty());
	}

	@Test
	public void rangeSliderSetsTheLimitAndRecomputesEdges() {
		reset(pt(200, 200), pt(300, 200));
		expect("edge in range", () -> Settings.fullEdgeList, "0-1");
		// At 190 the threshold is 95, below the 100 gap, so the edge must vanish; at 210 it is 105
		// and the edge returns.
		onEdt(() -> slider().setValue(190));
		assertEquals(190, Settings.limit);
		expect("edge gone", () -> Settings.fullEdgeList);
		quiet();
		onEdt(() -> slider().setValue(210));
		expect("edge back", () -> Settings.fullEdgeList, "0-1");
	}

	private static void route(String topology, int source, int target, Point2D... nodes) {
		reset(nodes);
		Settings.startNode = source;
		Settings.targetNode = target;
		// reset already selects Full, so only the other topologies need a press; quiet then lets
		// their edge list settle before Tracert.
		if (!"Full".equals(topology)) press(control(topology));
		quiet();
		press(control("Tracert"));
	}

	@Test
	public void tracertFollowsEachTopology() {
		route("Full", 0, 1, pt(200, 200), pt(300, 200));
		expect("full route", () -> Settings.routeEdges, "0-1");
		Point2D[] square = { pt(200, 200), pt(300, 200), pt(300, 300), pt(200, 300) };
		route("Ring", 1, 0, square);
		// The expected route goes forward round the ring in three hops rather than over the direct
		// 1-0 edge.
		expect("ring route", () -> Settings.routeEdges, "1-2", "2-3", "3-0");
		waitFor("ring route complete", () -> Settings.routeComplete);
		route("Tree", 3, 4, pt(300, 100), pt(220, 200), pt(380, 200), pt(160, 300), pt(280, 300));
		expect("tree route", () -> Settings.routeEdges, "3-1", "1-4");
		waitFor("tree route complete", () -> Settings.routeComplete);
		route("Star", 1, 2, pt(300, 300), pt(200, 300), pt(400, 300));
		expect("star route", () -> Settings.routeEdges, "1-0", "0-2");
		waitFor("star route complete", () -> Settings.routeComplete);

		// a gap stops the walk: the route stays incomplete
		route("Ring", 0, 2, pt(200, 200), pt(300, 200), pt(600, 300), pt(200, 300));
		// Node 2 sits more than 300 from node 1, beyond the 150 threshold, so the walk stops after
		// 0-1.
		expect("route to the gap", () -> Settings.routeEdges, "0-1");
		quiet();
		assertFalse(Settings.routeComplete);
		assertEquals(Arrays.asList("0-1"), pairs(Settings.routeEdges));
		// the "route complete" legend sample is green whatever was drawn before it
		Settings.showCoordinates = false;
		BufferedImage img = painted();
		Settings.showCoordinates = true;
		assertEquals(Color.green.getRGB(), img.getRGB(img.getWidth() - 240, 15));

		// without source and target both route boxes are cleared again
		reset(square);
		// reset left source and target at -1, so Tracert has no endpoints; the test expects the
		// select-node notice and both route boxes unticked.
		press(control("Tracert"));
		waitFor("select node shown", () -> Settings.showSelectNode);
		quiet();
		assertFalse(Settings.tracertCheckboxSelected || control("Tracert").isSelected());
		assertFalse(Settings.altRouteCheckboxSelected || control("Alt. route").isSelected());
	}

	@Test
	public void altRouteSearchReachesOnlyReachableTargets() {
		// Nodes 0 to 2 are 100 apart; node 3 is 300 from node 2, out of range.
		reset(pt(200, 200), pt(300, 200), pt(400, 200), pt(700, 200));
		Settings.startNode = 0;
		Settings.targetNode = 2;
		press(control("Alt. route"));
		expect("dfs edges", () -> Settings.dfsEdges, "0-1", "1-2");
		assertTrue(Settings.targetAchieved);
		quiet();

		Settings.targetNode = 3;
		Settings.targetAchieved = false;
		press(control("Alt. route"));
		// The first search ticked the box, so one press unticks it and the second ticks it again,
		// running the search anew for target 3.
		press(control("Alt. route"));
		quiet();
		assertFalse(Settings.targetAchieved);
		assertTrue(Settings.dfsEdges.isEmpty());
	}

	private static void autoAdjust(int heavier) {
		// The nodes are about 228 apart, over the 150 threshold, so the route cannot complete
		// until a node moves.
		reset(pt(200, 200), pt(420, 260));
		Settings.startNode = 0;
		Settings.targetNode = 1;
		NodeWeightAdministration.getInstance().setWeight(heavier, 20);
		Point2D fixed = node(heavier);
		press(control("auto adjust"));
		waitFor("route complete", () -> Settings.routeComplete && !Settings.isAdjusting);
		quiet();
		assertEquals(fixed, node(heavier));
		// The test expects the lighter node to end up at least 5 inside the threshold: with limit
		// 300, closer than 145.
		assertTrue(node(0).distance(node(1)) < Settings.limit / 2 - 5);
		assertTrue(Settings.routeComplete);
	}

	private static void autoAdjust(String topology, int source, int target, List<String> route, Point2D... nodes) {
		reset(nodes);
		press(control(topology));
		quiet();
		Settings.startNode = source;
		Settings.targetNode = target;
		press(control("auto adjust"));
		expect(topology + " route", () -> Settings.routeEdges, route.toArray(new String[0]));
		waitFor(topology + " route complete", () -> Settings.routeComplete);
	}

	@Test
	public void autoAdjustMovesTheLighterNodeUntilTheRouteIsComplete() {
		autoAdjust(1);
		autoAdjust(0);
		// Node 2 is about 278 from node 1, so auto adjust must move it before 0-1-2 completes.
		autoAdjust("Ring", 0, 2, Arrays.asList("0-1", "1-2"), pt(200, 200), pt(300, 200), pt(560, 300), pt(200, 300));
		autoAdjust("Star", 1, 2, Arrays.asList("1-0", "0-2"), pt(300, 300), pt(200, 300), pt(600, 300));
	}

	@Test
	public void animationBringsNodesBackAndCorrectsTheRoute() {
		reset(pt(200, 200), pt(420, 200));
		Settings.startNode = 0;
		Settings.targetNode = 1;
		Settings.tracertCheckboxSelected = true;
		press(control("Animation"));
		// The test expects the list to pass through a single node before both are back.
		waitFor("nodes coming back", () -> Settings.nodes.size() == 1);
		waitFor("both nodes back", () -> Settings.nodes.size() == 2);
		waitFor("route complete", () -> Settings.routeComplete && !Settings.animate);
		quiet();
		assertEquals(Arrays.asList("0-1"), pairs(Settings.fullEdgeList));
		assertTrue(Settings.showEdges);

		// a rebuild asked for while the route is walked is dropped: the route only grows
		reset(pt(200, 200), pt(300, 200), pt(300, 300), pt(200, 300));
		press(control("Ring"));
		quiet();
		Settings.startNode = 0;
		Settings.targetNode = 3;
		Settings.tracertCheckboxSelected = true;
		press(control("Animation"));
		waitFor("first route edge", () -> Settings.routeEdges.size() == 1);
		press(control("Alt. route"));
		// Starts at 1 because the route holds one edge when this poll begins; the minimum catches
		// any moment the list shrank.
		int[] fewest = { 1 };
		waitFor("route walked", () -> {
			fewest[0] = Math.min(fewest[0], Settings.routeEdges.size());
			return Settings.routeComplete && !Settings.animate;
		});
		quiet();
		assertEquals(1, fewest[0]);
		assertEquals(Arrays.asList("0-1", "1-2", "2-3"), pairs(Settings.routeEdges));
		assertFalse(Settings.dfsEdges.isEmpty());
	}

	@Test
	public void connectAllJoinsSeparatedGroups() throws InterruptedException {
		// Two pairs 100 apart each, with 250 between the groups, so connected() is false at the
		// start.
		reset(pt(150, 200), pt(250, 200), pt(450, 350), pt(550, 350));
		assertFalse(connected());
		// a node is moved in one step: whoever reads the list meanwhile sees four nodes
		Watch fourNodes = new Watch(() -> {
			int n = 0;
			for (Point2D p : Settings.nodes) n++;
			return n == 4;
		});
		press(control("connect all"));
		// Waits first for the job to start, then for it to end, so the check cannot pass before
		// connect-all has run.
		waitFor("connect all done", () -> Settings.isConnecting);
		waitFor("connect all done", () -> !Settings.isConnecting);
		assertEquals(0, fourNodes.end());
		assertTrue(connected());
		drag(pt(150, 210), pt(160, 400)); // the panel takes the mouse again
		assertEquals(pt(160, 400), node(0));
	}

	@Test
	public void draggingMovesOneNodeOrTheWholeGraph() {
		reset(pt(200, 200), pt(300, 200));
		// The press is 10 from node 0 on each axis and picks it; the node must end exactly at the
		// release point.
		drag(pt(210, 210), pt(250, 350));
		assertEquals(pt(250, 350), node(0));
		quiet();
		// A press on empty space moves every node by the drag, (30, 20): node 0 goes from (250,
		// 350) to (280, 370).
		drag(pt(500, 500), pt(530, 520));
		assertEquals(pt(280, 370), node(0));
		assertEquals(pt(330, 220), node(1));
	}

	@Test
	public void vectorMovesNodeUntilTheNetworkWouldBreak() {
		reset(pt(200, 200), pt(300, 200));
		// a vector dragged back onto its node draws no line from the panel's corner
		mouse(MouseEvent.MOUSE_PRESSED, 190, 190, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, 200, 200, MouseEvent.BUTTON1);
		BufferedImage img = painted();
		mouse(MouseEvent.MOUSE_RELEASED, 200, 200, MouseEvent.BUTTON1);
		assertEquals(0, img.getRGB(100, 100) & 0xffffff);
		quiet();

		drag(pt(190, 190), pt(160, 200));
		waitFor("node at the vector's end", () -> node(0).distance(pt(160, 200)) < 5);
		quiet();
		assertEquals(pt(300, 200), node(1));

		// The press is taken 10 left of node 0's current x; reaching x 40 would put it 260 from
		// node 1, so the move must stop while still within 150.
		drag(pt(node(0).getX() - 10, 190), pt(40, 200));
		waitFor("limit sign", () -> Settings.drawLimitreached);
		quiet();
		assertTrue(node(0).getX() > 140 && node(0).distance(node(1)) < Settings.limit / 2);

		reset(pt(200, 200), pt(300, 200));
		press(control("Follow nodes"));
		quiet();
		drag(pt(190, 190), pt(100, 200));
		waitFor("node at the vector's end", () -> node(0).distance(pt(100, 200)) < 5);
		quiet();
		// Node 0 at x 100 is 200 from node 1's old spot, so with Follow nodes node 1 must have
		// moved left to stay connected.
		assertTrue(node(1).getX() < 300);
		assertTrue(connected());
	}
}
