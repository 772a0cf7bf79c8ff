package view;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import controller.Controller;
import controller.NetzwerkSimulation;
import model.NodeWeightAdministration;
import model.Settings;

/**
 * Test helper: starts the program once per JVM through NetzwerkSimulation.main and drives its
 * real components as a user would (buttons, menus, mouse events, dialogs).
 */
public final class Ui {
	/**
	 * Guarded by start()'s lock, so main runs once per JVM however often start is called.
	 */
	private static boolean started;

	private Ui() {
	}

	/** Starts the program on first call and returns its window once it is shown. */
	public static synchronized JFrame start() {
		if (!started) {
			started = true;
			NetzwerkSimulation.main(new String[0]);
		}
		waitFor("the main window", () -> frame() != null);
		return frame();
	}

	public static JFrame frame() {
		for (Frame f : Frame.getFrames()) {
			// Returns null until the window is showing. start() waits for that.
			if ("NeSi 1.35".equals(f.getTitle()) && f.isShowing()) return (JFrame) f;
		}
		return null;
	}

	/** Bounded poll: fails after a few seconds when the condition never holds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Waits 15 seconds, polling every 20 ms. A condition that throws counts as not holding
		// yet.
		long end = System.currentTimeMillis() + 15000;
		while (!holds(condition)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			pause(20);
		}
	}

	private static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (RuntimeException concurrentChange) {
			return false;
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set for the caller.
			Thread.currentThread().interrupt();
		}
	}

	private static boolean busy() {
		// The limit sign and the node-selection prompt count as busy too, so quiet() waits until
		// they are gone.
		return Settings.computing || Settings.animate || Settings.VectorCalcRunning || Settings.isConnecting
				|| Settings.isAdjusting || Settings.correctSinglePointMode || Settings.drawLimitreached
				|| Settings.showSelectNode;
	}

	/** Waits until no job of the program has run for a while (bounded). */
	public static void quiet() {
		long end = System.currentTimeMillis() + 15000;
		int still = 0;
		// Ten idle polls in a row, about 200 ms, count as quiet. After 15 seconds it returns
		// without failing.
		while (still < 10 && System.currentTimeMillis() < end) {
			still = busy() ? 0 : still + 1;
			pause(20);
		}
		// An empty task waits for every EDT event queued before it.
		onEdt(() -> {
		});
	}

	/** Puts the program into a known state with the given nodes in the full topology. */
	public static void reset(Point2D... points) {
		start();
		quiet();
		// Widgets are set first, on the EDT, since their listeners may write Settings. The fields
		// below come after so that their values win.
		onEdt(() -> {
			closeDialogs();
			NetworkPanel p = NetworkPanel.getInstance();
			p.full.setSelected(true);
			p.rangeSlider.setValue(300);
			p.showRoute.setSelected(false);
			p.altRoute.setSelected(false);
			p.stayConnectedChB.setSelected(false);
		});
		quiet();
		Settings.computing = Settings.animate = Settings.VectorCalcRunning = false;
		Settings.isConnecting = Settings.isAdjusting = Settings.correctSinglePointMode = Settings.starCorrectionMode = false;
		Settings.tracertCheckboxSelected = Settings.altRouteCheckboxSelected = Settings.stayConnected = false;
		Settings.targetAchieved = false;
		Settings.runagain = true;
		Settings.topo = 0;
		Settings.limit = 300;
		Settings.mode = 0;
		Settings.picked = -1;
		Settings.startNode = Settings.targetNode = -1;
		Settings.showEdges = true;
		Settings.routeEdges = new ArrayList<>();
		Settings.dfsEdges = new ArrayList<>();
		NodeWeightAdministration.getInstance().resetWeight();
		// A fixed-size Arrays.asList would reject the adds and removes that clicks and deletes
		// make.
		Settings.nodes = new ArrayList<>(Arrays.asList(points));
		// Edges are computed only once the nodes are in place.
		Controller.getInstance().computeEdges();
		quiet();
	}

	public static void onEdt(Runnable r) {
		try {
			// Must not be called on the EDT itself, because invokeAndWait throws there.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks and waits for the listener to return. */
	public static void press(AbstractButton b) {
		onEdt(b::doClick);
	}

	/** Clicks without waiting, for items that open a modal dialog. */
	public static void pressLater(AbstractButton b) {
		// A modal dialog blocks doClick until it closes, so waiting here would hang.
		SwingUtilities.invokeLater(b::doClick);
	}

	public static JMenuItem menu(String menu, String item) {
		// Looks only at items directly in a top menu.
		for (Component c : all(frame())) {
			if (c instanceof JMenu && menu.equals(((JMenu) c).getText())) {
				for (Component i : ((JMenu) c).getMenuComponents()) {
					if (i instanceof JMenuItem && item.equals(((JMenuItem) i).getText())) return (JMenuItem) i;
				}
			}
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	public static JButton tool(String tooltip) {
		for (Component c : all(frame())) {
			if (c instanceof JButton && c.getParent() instanceof JToolBar && tooltip.equals(((JButton) c).getToolTipText())) return (JButton) c;
		}
		throw new AssertionError("no toolbar button " + tooltip);
	}

	public static JSlider slider() {
		return NetworkPanel.getInstance().rangeSlider;
	}

	/** A button or checkbox of the panel, found by its text. */
	public static AbstractButton control(String text) {
		for (Component c : all(NetworkPanel.getInstance())) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
		}
		throw new AssertionError("no control " + text);
	}

	static List<Component> all(Component root) {
		List<Component> out = new ArrayList<>();
		out.add(root);
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) out.addAll(all(c));
		}
		return out;
	}

	/** Sends a mouse event to the panel, as the window would. */
	public static void mouse(int id, double x, double y, int button) {
		NetworkPanel p = NetworkPanel.getInstance();
		// Press and drag carry the button's down mask, while release and click carry none. A drag
		// names no button.
		int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
		MouseEvent e = new MouseEvent(p, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED ? 0 : mask,
				(int) x, (int) y, 1, false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button);
		onEdt(() -> p.dispatchEvent(e));
	}

	public static void click(double x, double y, int button) {
		mouse(MouseEvent.MOUSE_CLICKED, x, y, button);
	}

	/** Presses at from, drags in steps to to and releases there. */
	public static void drag(Point2D from, Point2D to) {
		mouse(MouseEvent.MOUSE_PRESSED, from.getX(), from.getY(), MouseEvent.BUTTON1);
		for (int i = 1; i <= 5; i++) {
			// Moves in five equal steps and the last lands on the target, so 200 to 250 goes 210,
			// 220, 230, 240, 250.
			mouse(MouseEvent.MOUSE_DRAGGED, from.getX() + (to.getX() - from.getX()) * i / 5, from.getY() + (to.getY() - from.getY()) * i / 5, MouseEvent.BUTTON1);
		}
		mouse(MouseEvent.MOUSE_RELEASED, to.getX(), to.getY(), MouseEvent.BUTTON1);
	}

	/** Right-clicks at the point and chooses the item of the popup menu that opens. */
	public static void popup(double x, double y, String item) {
		click(x, y, MouseEvent.BUTTON3);
		JMenuItem[] found = new JMenuItem[1];
		waitFor("popup item " + item, () -> (found[0] = popupItem(item)) != null);
		// Pressed later, since the item may open a modal dialog.
		pressLater(found[0]);
	}

	private static JMenuItem popupItem(String text) {
		// Every window is searched, since a popup may show in a window of its own.
		for (Window w : Window.getWindows()) {
			for (Component c : all(w)) {
				if (c instanceof JPopupMenu && c.isShowing()) {
					for (Component i : ((JPopupMenu) c).getComponents()) {
						if (i instanceof JMenuItem && text.equals(((JMenuItem) i).getText())) return (JMenuItem) i;
					}
				}
			}
		}
		return null;
	}

	/** The open dialog with the given title, waited for. */
	public static JDialog dialog(String title) {
		JDialog[] found = new JDialog[1];
		waitFor("dialog " + title, () -> {
			for (Window w : Window.getWindows()) {
				// If several dialogs match, the last one found is used.
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) found[0] = (JDialog) w;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Answers an input dialog: types the text (null leaves it as it is) and presses its button. */
	public static void answer(String title, String text, String button) {
		JDialog d = dialog(title);
		onEdt(() -> {
			for (Component c : all(d)) {
				// The text is set on the EDT. The button is then pressed, and the dialog must
				// close.
				if (c instanceof JTextField && text != null) ((JTextField) c).setText(text);
			}
		});
		for (Component c : all(d)) {
			if (c instanceof JButton && button.equals(((JButton) c).getText())) press((JButton) c);
		}
		waitFor("dialog " + title + " closed", () -> !d.isShowing());
	}

	private static void closeDialogs() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) w.dispose();
		}
	}

	public static int index(Point2D p) {
		List<Point2D> nodes = Settings.nodes;
		for (int i = 0; i < nodes.size(); i++) {
			// Matches within half a pixel. Returns -1 when no node lies there.
			if (nodes.get(i).distance(p) < 0.5) return i;
		}
		return -1;
	}

	/** The lines as node index pairs "a-b", in their own direction. */
	public static List<String> pairs(List<Line2D> lines) {
		List<String> out = new ArrayList<>();
		// Copies the lines first to keep the time exposed to concurrent changes short.
		for (Line2D l : new ArrayList<>(lines)) out.add(index(l.getP1()) + "-" + index(l.getP2()));
		return out;
	}

	/** The panel as it paints now, drawn into an image. */
	public static BufferedImage painted() {
		NetworkPanel p = NetworkPanel.getInstance();
		// TYPE_INT_RGB has no alpha channel, yet getRGB returns an opaque alpha byte, so callers
		// mask it off.
		BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Paints on the EDT straight into the image, not on screen.
		onEdt(() -> p.paintComponent(img.createGraphics()));
		return img;
	}

	public static Point2D pt(double x, double y) {
		return new Point2D.Double(x, y);
	}
}
