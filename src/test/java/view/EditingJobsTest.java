/*
 * Exercises the editing, view, preset, file and window jobs of the running program through its
 * menus, toolbar buttons, panel popup menu and dialogs, using the Ui helpers. Most tests reset to
 * known nodes, act, and then read the shared Settings fields or component state. Actions that open
 * a modal dialog go through pressLater or popup, so the test thread stays free to find the dialog
 * by title and answer it. The exit test runs the program in a separate JVM through ExitRun,
 * because ending it here would end the test run.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static view.Ui.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;

import org.junit.Test;

import model.NodeWeightAdministration;
import model.Settings;

/** The editing, view and window jobs, driven through the running program. */
public class EditingJobsTest {
	/**
	 * One row 100 apart: neighbours are within the 150 threshold of limit 300, and points two
	 * apart are not.
	 */
	private static final Point2D A = pt(200, 150), B = pt(300, 150), C = pt(400, 150), D = pt(500, 150);

	@Test
	public void startOpensWindowWithMenusToolbarAndPanel() {
		// Opens the program only once per JVM and waits until the titled window shows.
		JFrame f = start();
		assertEquals("NeSi 1.35", f.getTitle());
		List<String> menus = new ArrayList<>();
		boolean toolbar = false, panel = false;
		for (Component c : all(f)) {
			// Only the bar's menus are found, since a JMenu's items sit in its popup and not among
			// its children; menu() reaches them through getMenuComponents.
			if (c instanceof JMenu) menus.add(((JMenu) c).getText());
			toolbar |= c instanceof JToolBar && c.isShowing();
			panel |= c == NetworkPanel.getInstance() && c.isShowing();
		}
		assertEquals(Arrays.asList("File", "Edit", "Graph", "View", "Presets", "Mode", "?"), menus);
		assertTrue(toolbar);
		assertTrue(panel);
	}

	@Test
	public void leftClickAddsNodeAndNodesInRangeGetAnEdge() {
		reset();
		click(200, 200, MouseEvent.BUTTON1);
		assertEquals(Collections.singletonList(pt(200, 200)), Settings.nodes);
		quiet();
		// 140 from the first node, inside 150, so edge 0-1 appears.
		click(340, 200, MouseEvent.BUTTON1);
		waitFor("edge 0-1", () -> pairs(Settings.fullEdgeList).equals(Arrays.asList("0-1")));
		quiet();
		// 160 from node 1, over 150, so a third node is added with no new edge.
		click(500, 200, MouseEvent.BUTTON1);
		quiet();
		assertEquals(3, Settings.nodes.size());
		assertEquals(Arrays.asList("0-1"), pairs(Settings.fullEdgeList));
	}

	@Test
	public void insertNodeShiftsSourceAndTargetAtOrBehindIt() {
		reset(A, B, C);
		Settings.startNode = 1;
		Settings.targetNode = 2;
		// pressLater, because doClick on the EDT would block until the modal dialog closes.
		pressLater(menu("Graph", "Add node"));
		answer("Add node", "1", "ok");
		// The new node lands at index 1, so source 1 and target 2 shift up to 2 and 3.
		assertEquals(Arrays.asList(A, pt(100, 100), B, C), Settings.nodes);
		assertEquals(2, Settings.startNode);
		assertEquals(3, Settings.targetNode);

		quiet();
		pressLater(tool("Add node to current graph"));
		// Keeps the dialog's own text; the test expects the node at the end, index 4, leaving
		// source and target alone.
		answer("Add node", null, "ok");
		assertEquals(5, Settings.nodes.size());
		assertEquals(pt(100, 100), Settings.nodes.get(4));
		assertEquals(2, Settings.startNode);
		assertEquals(3, Settings.targetNode);

		quiet();
		popup(250, 400, "Insert node");
		answer("Enter position", "3", "ok");
		// Inserted at 3, node C moves to 4, so the target shifts from 3 to 4 and the source at 2
		// is unchanged.
		assertEquals(pt(250, 400), Settings.nodes.get(3));
		assertEquals(C, Settings.nodes.get(4));
		assertEquals(2, Settings.startNode);
		assertEquals(4, Settings.targetNode);

		// a negative position appends, in each of the three dialogs
		quiet();
		pressLater(menu("Graph", "Add node"));
		answer("Add node", "-1", "ok");
		pressLater(tool("Add node to current graph"));
		answer("Add node", "-1", "ok");
		popup(450, 450, "Insert node");
		answer("Enter position", "-1", "ok");
		// Six nodes before, plus three appended.
		assertEquals(9, Settings.nodes.size());
		assertEquals(Arrays.asList(pt(100, 100), pt(100, 100), pt(450, 450)), Settings.nodes.subList(6, 9));
		assertEquals(2, Settings.startNode);
		assertEquals(4, Settings.targetNode);
	}

	@Test
	public void deleteNodeMovesIndicesDownAndClearsSourceOrTarget() {
		reset(A, B, C, D);
		Settings.startNode = 1;
		Settings.targetNode = 3;
		// Deleting index 0 moves source 1 to 0 and target 3 to 2.
		popup(A.getX(), A.getY(), "Delete node");
		waitFor("node deleted", () -> Settings.nodes.size() == 3);
		assertEquals(Arrays.asList(B, C, D), Settings.nodes);
		assertEquals(0, Settings.startNode);
		assertEquals(2, Settings.targetNode);

		quiet();
		// B is now index 0, the source, so the source is cleared to -1 and the target drops from 2
		// to 1.
		popup(B.getX(), B.getY(), "Delete node");
		waitFor("source deleted", () -> Settings.nodes.size() == 2);
		assertEquals(-1, Settings.startNode);
		assertEquals(1, Settings.targetNode);
		quiet();
		popup(D.getX(), D.getY(), "Delete node");
		waitFor("target deleted", () -> Settings.nodes.size() == 1);
		assertEquals(-1, Settings.targetNode);
	}

	private static void armRoute() {
		reset(A, B, C);
		Settings.startNode = 0;
		Settings.targetNode = 2;
		// Sets both the Settings flags and the panel checkboxes, so the delete checks can see each
		// being cleared.
		Settings.tracertCheckboxSelected = Settings.altRouteCheckboxSelected = true;
		onEdt(() -> {
			NetworkPanel.getInstance().showRoute.setSelected(true);
			NetworkPanel.getInstance().altRoute.setSelected(true);
		});
	}

	private static void assertAllDeleted() {
		waitFor("all deleted", () -> Settings.nodes.isEmpty());
		assertEquals(-1, Settings.startNode);
		assertEquals(-1, Settings.targetNode);
		assertFalse(Settings.tracertCheckboxSelected || Settings.altRouteCheckboxSelected);
		assertFalse(NetworkPanel.getInstance().showRoute.isSelected() || NetworkPanel.getInstance().altRoute.isSelected());
	}

	@Test
	public void deleteAllNodesFromMenuToolbarAndPanel() {
		armRoute();
		press(menu("Graph", "Delete all nodes"));
		assertAllDeleted();
		armRoute();
		press(tool("Delete all nodes"));
		assertAllDeleted();
		armRoute();
		popup(600, 400, "Delete all");
		assertAllDeleted();

		// while an animation runs the graph is kept
		reset(A, B);
		Settings.animate = true;
		press(menu("Graph", "Delete all nodes"));
		// Cleared before the assertion, since busy() counts animate and a later quiet would
		// otherwise wait out its full 15 seconds.
		Settings.animate = false;
		assertEquals(2, Settings.nodes.size());
	}

	@Test
	public void sourceAndTargetStartTheRoute() {
		reset(A, B, C);
		popup(A.getX(), A.getY(), "Source node");
		waitFor("source", () -> Settings.startNode == 0);
		// Choosing a source alone is expected not to start routing.
		assertFalse(Settings.tracertCheckboxSelected);
		quiet();
		popup(B.getX(), B.getY(), "Target node");
		waitFor("route", () -> Settings.routeComplete && pairs(Settings.routeEdges).equals(Arrays.asList("0-1")));
		assertEquals(1, Settings.targetNode);
		// With the source already set, choosing a target is expected to run the route and tick
		// both boxes.
		assertTrue(Settings.tracertCheckboxSelected && Settings.altRouteCheckboxSelected);
		assertTrue(NetworkPanel.getInstance().showRoute.isSelected() && NetworkPanel.getInstance().altRoute.isSelected());

		quiet();
		popup(B.getX(), B.getY(), "Source node");
		quiet();
		popup(A.getX(), A.getY(), "Target node");
		quiet();
		// Both picks reuse the node holding the other role; the test expects them to be ignored.
		assertEquals(0, Settings.startNode);
		assertEquals(1, Settings.targetNode);
	}

	@Test
	public void changeAndResetNodeWeights() {
		reset(A, B);
		NodeWeightAdministration w = NodeWeightAdministration.getInstance();
		popup(A.getX(), A.getY(), "Change Weight");
		answer("Enter node weight", "25", "ok");
		assertEquals(25, w.getWeight(0));
		quiet();
		popup(A.getX(), A.getY(), "Change Weight");
		answer("Enter node weight", null, "ok"); // the padded current value is kept
		assertEquals(25, w.getWeight(0));
		quiet();
		popup(B.getX(), B.getY(), "Change Weight");
		answer("Enter node weight", "40", "ok");
		quiet();
		popup(A.getX(), A.getY(), "Change Weight");
		answer("Enter node weight", "heavy", "ok");
		// A non-numeric entry is expected to leave node 0 at 10, the same value the reset button
		// gives node 1.
		assertEquals(10, w.getWeight(0));
		assertEquals(40, w.getWeight(1));
		quiet();
		press(tool("Reset all node weights"));
		assertEquals(10, w.getWeight(1));
	}

	@Test
	public void viewSwitchesFlipTheirSetting() {
		reset(A);
		// reset does not touch these three switches, so their starting values are saved for
		// comparison.
		boolean info = Settings.showInfo, weights = Settings.showNodeWeights, coords = Settings.showCoordinates;
		press(menu("View", "Show/hide informations"));
		press(menu("View", "Show/hide node weights"));
		press(menu("View", "Show/hide coordinates"));
		press(menu("View", "Show/hide Edges"));
		assertEquals(!info, Settings.showInfo);
		assertEquals(!weights, Settings.showNodeWeights);
		assertEquals(!coords, Settings.showCoordinates);
		// reset sets showEdges true, so one press leaves it false and the toolbar press turns it
		// back on.
		assertFalse(Settings.showEdges);
		press(tool("Display / hide edges"));
		assertTrue(Settings.showEdges);

		int color = Settings.colorSet;
		Color background = frame().getContentPane().getBackground();
		press(menu("View", "Change Color"));
		// colorSet flips between 0 and 1, so 1 - color is the other set.
		assertEquals(1 - color, Settings.colorSet);
		assertEquals(color == 0 ? Color.white : Color.black, frame().getContentPane().getBackground());
		press(tool("Change color"));
		assertEquals(color, Settings.colorSet);
		assertEquals(background, frame().getContentPane().getBackground());
	}

	@Test
	public void presetsLoadTheirNodesAndSelectTheirTopology() {
		reset();
		String[] names = { "full", "ring", "tree", "star" };
		String[] tips = { "Load fully connected preset", "Load ring preset", "Load tree preset", "Load star preset" };
		Point2D[][] presets = { Settings.fullPreset, Settings.ringPreset, Settings.treePreset, Settings.starPreset };
		NetworkPanel p = NetworkPanel.getInstance();
		JRadioButton[] radios = { p.full, p.ring, p.tree, p.star };
		Point2D[] starFirst = new Point2D[2];
		// Counts down so the full preset loads last and stays in place for the centring checks
		// after the loop.
		for (int k = 3; k >= 0; k--) {
			for (int from = 0; from < 2; from++) {
				reset(A);
				// Each preset is loaded once from the menu and once from the toolbar.
				press(from == 0 ? menu("Presets", "Load " + names[k] + " preset") : tool(tips[k]));
				assertEquals(presets[k].length, Settings.nodes.size());
				assertTrue(radios[k].isSelected());
				assertEquals(k, Settings.topo);
				assertEquals(-1, Settings.startNode);
				if (k == 3) starFirst[from] = Settings.nodes.get(0);
			}
		}
		// Both ways of loading the star preset must put its first node on the same spot.
		assertEquals(starFirst[1], starFirst[0]);
		// the full preset is centred in the window
		assertEquals(Settings.fullPreset[0].getX() + (frame().getWidth() - 800) / 2, Settings.nodes.get(0).getX(), 0);
		assertEquals(Settings.fullPreset[0].getY() + (frame().getHeight() - 700) / 2, Settings.nodes.get(0).getY(), 0);
		quiet();
		assertFalse(Settings.fullEdgeList.isEmpty());
	}

	@Test
	public void saveAndLoadTheGraph() {
		reset(A, B);
		Settings.startNode = 1;
		Settings.targetNode = 0;
		press(menu("Edit", "Save current graph"));
		reset(C);
		press(menu("Edit", "Load stored graph"));
		assertEquals(Arrays.asList(A, B), Settings.nodes);
		assertEquals(1, Settings.startNode);
		assertEquals(0, Settings.targetNode);

		reset(A, B, C);
		Settings.startNode = 0;
		Settings.targetNode = 2;
		press(tool("Save current graph"));
		waitFor("saved", () -> Settings.nodesSaved.size() == 3 && Settings.savedTargetNode == 2);
		reset(D);
		press(tool("Load stored graph"));
		assertEquals(Arrays.asList(A, B, C), Settings.nodes);
		assertEquals(0, Settings.startNode);
		assertEquals(2, Settings.targetNode);

		reset(C, D);
		Settings.startNode = 1;
		Settings.targetNode = 0;
		popup(300, 400, "Save current graph");
		waitFor("saved", () -> Settings.nodesSaved.equals(Arrays.asList(C, D)));
		reset(A);
		popup(300, 400, "Load saved graph");
		waitFor("loaded", () -> Settings.nodes.equals(Arrays.asList(C, D)));
		quiet();
		assertEquals(1, Settings.startNode);
		assertEquals(0, Settings.targetNode);
	}

	@Test
	public void modesAreSetAndPainted() {
		reset(A, B);
		Settings.showNodeWeights = false;
		String[] modes = { "Simple", "Nautical", "Planet", "Mobile" };
		List<Integer> corners = new ArrayList<>();
		for (int m = 0; m < modes.length; m++) {
			press(menu("Mode", modes[m]));
			assertEquals(m, Settings.mode);
			// Keeps only the colour bits of a corner pixel; Simple must paint it black and each
			// mode a different colour.
			corners.add(painted().getRGB(5, 5) & 0xffffff);
		}
		assertEquals(0, (int) corners.get(0));
		assertEquals(4, corners.stream().distinct().count());
		press(menu("Mode", "Simple"));
	}

	@Test
	public void fullscreenButtonMaximisesThenRestores() {
		reset();
		JFrame f = frame();
		press(tool("Change view to fullscreen"));
		assertTrue(Settings.fullscreen);
		// a bare X server without a window manager cannot maximise; where one can, it must
		boolean canMaximise = f.getToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH);
		if (canMaximise) {
			waitFor("maximised", () -> (f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH);
		}
		press(tool("Change view to fullscreen"));
		assertFalse(Settings.fullscreen);
		if (canMaximise) {
			waitFor("not maximised", () -> (f.getExtendedState() & Frame.MAXIMIZED_BOTH) == 0);
		}
		// After restoring, the window is expected back at 1024 by 800.
		waitFor("1024x800", () -> f.getWidth() == 1024 && f.getHeight() == 800);
	}

	private static void assertExits(String how) throws Exception {
		// Launches a new JVM with the running JVM's java binary and classpath, so ExitRun finds
		// the program's classes.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ExitRun.class.getName(), how).inheritIO().start();
		// Waits 30 seconds, longer than ExitRun's 20-second sleep, so a program that stays open
		// shows as exit code 3 rather than a timeout.
		assertTrue(how + " did not end the program", child.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}

	@Test
	public void exitButtonAndCloseEndTheProgram() throws Exception {
		assertExits("exit");
		assertExits("close");
	}

	@Test
	public void helpAndAboutOpenTheirDialogs() {
		reset();
		// pressLater, because the help dialog is modal and would block a waiting click.
		pressLater(menu("?", "Help"));
		assertTrue(message(dialog("Help")).contains("Left click"));
		answer("Help", null, "OK");
		pressLater(menu("?", "about"));
		assertEquals("NeSi 1.35", message(dialog("about")));
		answer("about", null, "OK");
	}

	/**
	 * Returns the first JOptionPane's message as text, or an empty string when the dialog holds
	 * none.
	 */
	private static String message(JDialog d) {
		for (Component c : all(d)) {
			if (c instanceof JOptionPane) return String.valueOf(((JOptionPane) c).getMessage());
		}
		return "";
	}
}
