/*
 * Holds the program's shared state as public static fields: node positions and saved copies, fixed
 * preset layouts, one edge list per topology, display flags, sizes, images and selection indices.
 * addEdge is the only method. It builds the line between two node indices and stores it in the
 * edge list that topo picks. Some fields are volatile and the rest are plain. addEdge is
 * synchronized on the Settings class, but other code reads and writes these lists without that
 * lock.
 */
package model;

import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

public class Settings {

	//Variable for the current edge limit
	public static int limit = 300;

	//Arraylists for the Edges 
	
	//All the Edges(One way) of the full-connected Network 
	public static ArrayList<Line2D> fullEdgeList = new ArrayList<Line2D>();
	
	//All Edges of the Ring Topoligy
	public static ArrayList<Line2D> ringEdgeList = new ArrayList<Line2D>();
	
	//All Edges of the Tree Topoligy
	public static ArrayList<Line2D> treeEdgeList = new ArrayList<Line2D>();

	//All Edges of the Star Topoligy
	public static ArrayList<Line2D> starEdgeList = new ArrayList<Line2D>();

	//The edges of the route
	public static ArrayList<Line2D> routeEdges = new ArrayList<Line2D>();

	//The edges gone through by the dfs
	public static ArrayList<Line2D> dfsEdges = new ArrayList<Line2D>();

	//parameters
	public static volatile boolean routeComplete = false;

	public static boolean computing = false;

	public static boolean computingdfs = false;

	public static int animationSpeedInMs = 200;

	public static int routeAnimationSpeed = 800;

	// pause the rendering while draging limit slider
	public static boolean sliderPriview = false;

	// block all calculations while animating
	public static volatile boolean animate = false;

	// parameters for running route algorithm
	public static boolean tracertCheckboxSelected = false;

	public static boolean altRouteCheckboxSelected = false;

	/**
	 * Static initializers run in textual order, and limit is declared above, so this starts at
	 * 300. Later changes to limit do not carry over to it.
	 */
	public static int currentSlideValue = Settings.limit;

	public static boolean correctSinglePointMode = false;

	public static boolean showNodeWeights = false;

	public static boolean showInfo = true;

	public static boolean showCoordinates = true;

	/**
	 * connectAllNodes clears this during the full-topology flashes when topo is already 0, then
	 * sets it true again before showing the current topology.
	 */
	public static boolean showEdges = true;

	public static boolean fullscreen = false;

	public static boolean starCorrectionMode = false;

	public static int zoomFactor = 1;

	public static boolean runagain = true;

	public static boolean drawVector = false;

	public static Point2D drawVectorFrom = new Point(0, 0);

	public static Point currentDraggedMousePosition = new Point(0, 0);

	/**
	 * followNodeAlt uses this index as its target when it is called with -1.
	 */
	public static int savedPickPoint = 0;

	/**
	 * connectAllNodes sets this true for the whole animation and false near the end of its thread.
	 */
	public static boolean VectorCalcRunning = false;

	public static boolean drawLimitreached = false;

	/**
	 * In connectAllNodes this is true from the full-only edge computation until after the final
	 * pause of 1500 ms.
	 */
	public static boolean networkConnected = false;

	public static boolean stayConnected = false;

	public static boolean showSelectNode = false;

	public static boolean showNodesSaved = false;

	public static int colorSet = 0;

	public static int savedStartNode = -1;

	public static int savedTargetNode = -1;

	/**
	 * connectAllNodes' thread sets this to false as its very last step.
	 */
	public static boolean isConnecting = false;

	public static boolean isAdjusting = false;

	/**
	 * followNodeAlt loops until this becomes true, and the Controller's dfs changes it. Because it
	 * is volatile, each pass of that loop reads the current value rather than a cached one.
	 */
	public static volatile boolean targetAchieved = false;

	public static int mode = 0;

	// graphic files
	public static Image water;

	public static Image boot;

	public static Image planet;

	public static Image rover;

	public static Image citymap;

	public static Image mobile;

	public static Image redNodeForWhite;

	public static Image redNodeForDark;

	public static Image nodeSTDark;

	public static Image nodeSTWhite;

	public static Image starDark;

	public static Image starWhite;

	public static int drawingThreads = -1;
	
	public static int windowWidth = 1024;
	
	public static int windowHeight = 800;

	/**
	 * Picks the list that addEdge fills: 0 full, 1 ring, 2 tree, 3 star. Any other value adds
	 * nothing. connectAllNodes sets it to 0 for a moment and then back to the value it saved.
	 */
	public static volatile int topo = 0;

	// adds the edge id0->id1 to the edge list of the current topology
	public static synchronized void addEdge(int id0, int id1) {

		// id0 and id1 must be valid indices into nodes, or get throws IndexOutOfBoundsException.
		// The Line2D.Double constructor copies the point coordinates, so the stored edge does not
		// follow a node that moves later.
		Line2D newLine1 = new Line2D.Double(Settings.nodes.get(id0), Settings.nodes.get(id1));
		Line2D newLine2 = new Line2D.Double(Settings.nodes.get(id1), Settings.nodes.get(id0));

		if (Settings.topo == 0) {
			// Only newLine1, which runs from id0 to id1, is ever stored. newLine2 is used only in
			// the contains check.
			if (!Settings.fullEdgeList.contains(newLine1) && !Settings.fullEdgeList.contains(newLine2)) {
				Settings.fullEdgeList.add(newLine1);
			}
		} else if (Settings.topo == 1) {
			if (!Settings.ringEdgeList.contains(newLine1) && !Settings.ringEdgeList.contains(newLine2)) {
				Settings.ringEdgeList.add(newLine1);
			}
		} else if (Settings.topo == 2) {
			if (!Settings.treeEdgeList.contains(newLine1) && !Settings.treeEdgeList.contains(newLine2)) {
				Settings.treeEdgeList.add(newLine1);
			}
		} else if (Settings.topo == 3) {
			if (!Settings.starEdgeList.contains(newLine1) && !Settings.starEdgeList.contains(newLine2)) {
				Settings.starEdgeList.add(newLine1);
			}
		}
	}

	public static int nodeSize = 50;

	/**
	 * picked, startNode and targetNode start at -1, which is not a valid index into nodes.
	 */
	public static int picked = -1;

	public static int startNode = -1;

	public static int targetNode = -1;

	/**
	 * Other code reads this by index, while connectAllNodes and followNodeAlt replace its entries
	 * with set from background threads. Removing a node during those loops would shift the indices
	 * they hold.
	 */
	public static ArrayList<Point2D> nodes = new ArrayList<Point2D>();

	public static ArrayList<Point2D> nodesSaved = new ArrayList<Point2D>();

	/**
	 * Fixed layouts, one array per topology. The arrays are public and not final, so any code can
	 * change their entries or replace them.
	 */
	public static Point2D[] fullPreset = { new Point2D.Double(230.0, 44.0), new Point2D.Double(120.0, 96.0),
			new Point2D.Double(43.0, 193.0), new Point2D.Double(55.0, 331.0), new Point2D.Double(309.0, 344.0),
			new Point2D.Double(194.0, 232.0), new Point2D.Double(170.0, 481.0), new Point2D.Double(374.0, 120.0),
			new Point2D.Double(464.0, 57.0), new Point2D.Double(592.0, 85.0), new Point2D.Double(578.0, 214.0),
			new Point2D.Double(540.0, 301.0), new Point2D.Double(417.0, 493.0), new Point2D.Double(565.0, 497.0),
			new Point2D.Double(511.0, 108.0), new Point2D.Double(193.0, 371.0), new Point2D.Double(93.0, 60.0),
			new Point2D.Double(492.0, 279.0), new Point2D.Double(468.0, 462.0), new Point2D.Double(628.0, 496.0),
			new Point2D.Double(21.0, 261.0), new Point2D.Double(455.0, 379.0) };

	public static Point2D[] ringPreset = { new Point2D.Double(118.0, 201.0), new Point2D.Double(181.0, 134.0),
			new Point2D.Double(273.0, 100.0), new Point2D.Double(326.0, 190.0), new Point2D.Double(444.0, 118.0),
			new Point2D.Double(523.0, 164.0), new Point2D.Double(464.0, 270.0), new Point2D.Double(566.0, 341.0),
			new Point2D.Double(517.0, 420.0), new Point2D.Double(413.0, 443.0), new Point2D.Double(343.0, 349.0),
			new Point2D.Double(259.0, 423.0), new Point2D.Double(137.0, 379.0), new Point2D.Double(203.0, 284.0) };

	public static Point2D[] treePreset = { new Point2D.Double(344.0, 66.0), new Point2D.Double(242.0, 132.0),
			new Point2D.Double(462.0, 136.0), new Point2D.Double(130.0, 216.0), new Point2D.Double(283.0, 215.0),
			new Point2D.Double(406.0, 215.0), new Point2D.Double(554.0, 214.0), new Point2D.Double(67.0, 343.0),
			new Point2D.Double(141.0, 340.0), new Point2D.Double(225.0, 338.0), new Point2D.Double(297.0, 335.0),
			new Point2D.Double(364.0, 342.0), new Point2D.Double(441.0, 341.0), new Point2D.Double(520.0, 341.0),
			new Point2D.Double(598.0, 338.0), new Point2D.Double(40.0, 459.0), new Point2D.Double(77.0, 420.0),
			new Point2D.Double(116.0, 461.0), new Point2D.Double(153.0, 422.0), new Point2D.Double(196.0, 465.0),
			new Point2D.Double(235.0, 425.0), new Point2D.Double(274.0, 467.0), new Point2D.Double(309.0, 423.0),
			new Point2D.Double(355.0, 464.0), new Point2D.Double(384.0, 421.0), new Point2D.Double(427.0, 460.0),
			new Point2D.Double(460.0, 419.0), new Point2D.Double(506.0, 467.0), new Point2D.Double(531.0, 420.0),
			new Point2D.Double(573.0, 457.0), new Point2D.Double(615.0, 423.0) };

	public static Point2D[] starPreset = { new Point2D.Double(345.0, 271.0), new Point2D.Double(266.0, 212.0),
			new Point2D.Double(382.0, 327.0), new Point2D.Double(263.0, 316.0), new Point2D.Double(463.0, 180.0),
			new Point2D.Double(389.0, 136.0), new Point2D.Double(449.0, 292.0), new Point2D.Double(303.0, 156.0),
			new Point2D.Double(393.0, 199.0), new Point2D.Double(331.0, 367.0), new Point2D.Double(472.0, 337.0),
			new Point2D.Double(425.0, 245.0), new Point2D.Double(200.0, 261.0), new Point2D.Double(265.0, 382.0),
			new Point2D.Double(344.0, 82.0), new Point2D.Double(503.0, 70.0), new Point2D.Double(531.0, 223.0),
			new Point2D.Double(599.0, 322.0), new Point2D.Double(410.0, 444.0), new Point2D.Double(538.0, 454.0),
			new Point2D.Double(301.0, 476.0), new Point2D.Double(237.0, 152.0), new Point2D.Double(154.0, 466.0),
			new Point2D.Double(107.0, 355.0), new Point2D.Double(71.0, 213.0), new Point2D.Double(165.0, 107.0),
			new Point2D.Double(23.0, 25.0) };
}
