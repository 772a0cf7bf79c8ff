/*
 * Runs the drawing surface of a network editor: it paints the nodes held in the shared Settings
 * lists, the edges of the chosen topology, the routes and a set of status icons, and it turns
 * mouse and control input into edits of that shared state. Input handlers write Settings fields
 * (and node weights through NodeWeightAdministration), then ask the Controller to recompute edges
 * and repaint the Gui window, where paintComponent reads the same fields back. Busy flags such as
 * animate, VectorCalcRunning and isConnecting stop the mouse handlers from editing nodes while
 * that work runs. The layout manager is null, so layout() places every control by hand against the
 * current width.
 */
package view;

import controller.Controller;
import controller.NetworkConnectionManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.NodeWeightAdministration;
import model.Settings;

import garteTec.ImgLoader;

/**
 * Graphical network associated class
 * 
 */
public class NetworkPanel extends JPanel {
	/**
	 * Lazily created single panel, handed out by getInstance().
	 */
	private static NetworkPanel instance;
	private static final long serialVersionUID = 1L;
	JRadioButton full, tree, ring, star;
	JButton animation, correct, connectAll;
	JSlider rangeSlider;
	JLabel powerLabel, transmissionLabel;
	/**
	 * Public so other classes can tick these boxes in step with the matching Settings flags.
	 */
	public JCheckBox showRoute, altRoute, stayConnectedChB;
	/**
	 * Texture painted behind the right-hand control column, 120 pixels wide from the right edge.
	 */
	Image rBackGr;

	private NetworkPanel() {
		// Points all three box fields at one placeholder until the real boxes are built near the
		// end of the constructor; the handlers read these fields only when they run, so by then
		// they see the real boxes.
		altRoute = showRoute = stayConnectedChB = new JCheckBox();
		// The panel takes the window size here so that getWidth() already holds a usable value
		// when the constructor places the controls below.
		setSize(Settings.windowWidth, Settings.windowHeight);
		rBackGr = ImgLoader.getInstance().getImageIcon("alu.png").getImage();
		// One adapter serves as both mouse listener and motion listener, so the press point kept
		// in from is still there when drag events arrive.
		MouseAdapter ma = new MouseAdapter() {
			// Last right-click point, used as the position of a node added through "Insert node".
			Point2D currentMousePosition;
			// Mouse point at the previous press or drag step; move() uses it to work out the drag
			// delta.
			private Point2D from;

			@Override
			public void mouseReleased(MouseEvent mouseEvent) {
				// Button 1 is the left button; releases are ignored while an animation, a vector
				// calculation or a connect run is busy.
				if (mouseEvent.getButton() == 1 && !Settings.animate & !Settings.VectorCalcRunning & !Settings.isConnecting) {
					// Keeps the index of the node just released in Settings and clears the live
					// pick so the highlight circle goes away.
					Settings.savedPickPoint = Settings.picked;
					Settings.picked = -1;
					Controller.getInstance().computeEdges();
					if (Settings.drawVector) {
						// A drag that started in vector mode moves the node along the drawn arrow
						// only when the button is released.
						Controller.getInstance().moveByVector();
					}
					Settings.drawVector = false;
					// The alternative route is searched again only when both start and target are
					// set, since the search runs between those two nodes.
					if (altRoute.isSelected() && Settings.targetNode != -1 && Settings.startNode != -1) {
						Controller.getInstance().dfs();
					}
					Gui.getInstance().repaint();
				}
			}

			@Override
			public void mousePressed(MouseEvent mouseEvent) {
				if (mouseEvent.getButton() == 1 && !Settings.animate & !Settings.VectorCalcRunning & !Settings.isConnecting) {
					// Index of the node under the cursor, or -1 when the press hits empty space; a
					// -1 makes later drags pan every node.
					Settings.picked = pick(mouseEvent.getPoint());
					from = mouseEvent.getPoint();
					Settings.drawVectorFrom = mouseEvent.getPoint();
					// Vector mode starts only when the press lies up and to the left of the picked
					// node's centre. For example, with the node at (100,100), a press at (95,93)
					// gives offsets -5 and -7 and starts an arrow, while a press at (105,93) drags
					// the node instead.
					if (Settings.picked >= 0 && Settings.drawVectorFrom.getX() - Settings.nodes.get(Settings.picked).getX() < 0 && Settings.drawVectorFrom.getY() - Settings.nodes.get(Settings.picked).getY() < 0) {
						Settings.currentDraggedMousePosition = mouseEvent.getPoint();
						// The arrow starts at the node's centre, not at the exact press point.
						Settings.drawVectorFrom = Settings.nodes.get(Settings.picked);
						Settings.drawVector = true;
					}
					Gui.getInstance().repaint();
				}
			}

			@Override
			public void mouseClicked(MouseEvent mouseEvent) {
				// Clicks are not blocked while isConnecting, unlike press, release and drag.
				if (!Settings.animate & !Settings.VectorCalcRunning) {
					if (mouseEvent.getButton() == 1) {
						// is click
						if (Settings.nodes.size() == 0) {
							Settings.showNodeWeights = true;
						}
						// A left click always appends a node at the click point, so that node
						// takes the next free index.
						Settings.nodes.add(mouseEvent.getPoint());
						Controller.getInstance().computeEdges();
					} else {
						// is right click
						currentMousePosition = mouseEvent.getPoint();
						// pick node under mouse point (2d)
						final int clickedNode = pick(mouseEvent.getPoint());
						// Right-clicking a node opens the node menu; right-clicking empty space
						// opens the canvas menu in the else branch.
						if (clickedNode > -1) {
							// right click on a node fig
							JPopupMenu pop = new JPopupMenu();
							// delete single node
							JMenuItem delnode = new JMenuItem("Delete node", ImgLoader.getInstance().getImageIcon("deleteIcon.png", 15, 15));
							delnode.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									if (!Settings.animate) {
										// clickedNode is an int, so this is List.remove(int) by
										// index, not removal of an equal point.
										Settings.nodes.remove(clickedNode);
										// Start and target are indices into nodes, so a deleted
										// node clears them if it was one of them, and any later
										// index moves down by one. For example, deleting node 2
										// with start 5 and target 1 leaves start 4 and target 1; a
										// cleared -1 is never below the removed index, so it is
										// not shifted.
										if (clickedNode == Settings.startNode) {
											Settings.startNode = -1;
										}
										if (clickedNode == Settings.targetNode) {
											Settings.targetNode = -1;
										}
										if (clickedNode < Settings.startNode) {
											Settings.startNode -= 1;
										}
										if (clickedNode < Settings.targetNode) {
											Settings.targetNode -= 1;
										}
										Controller.getInstance().computeEdges();

										// The route and alternative route are rebuilt on a
										// separate thread so the menu action returns at once, and
										// a repaint follows when they are done.
										if (Settings.tracertCheckboxSelected) {
											Thread t = new Thread(new Runnable() {
												public void run() {
													Controller.getInstance().computeRoute();
													Controller.getInstance().dfs();
													Gui.getInstance().repaint();
												}
											});
											t.start();
										}
									}
								}
							});
							// start node
							JMenuItem setstart = new JMenuItem("Source node", ImgLoader.getInstance().getImageIcon("nodeIcon.png", 15, 15));
							setstart.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									// A node that is already the target cannot also become the
									// start, so the two indices never match through this menu.
									if (Settings.targetNode != clickedNode) {
										Settings.startNode = clickedNode;
									}
									// Once both ends are set, tracert and alternative route are
									// switched on in Settings and in their check boxes together,
									// so the two stay in step.
									if (Settings.targetNode != -1 && Settings.startNode != -1) {
										Settings.tracertCheckboxSelected = true;
										showRoute.setSelected(true);
										Settings.altRouteCheckboxSelected = true;
										altRoute.setSelected(true);
										Controller.getInstance().computeEdges();
									}
									Gui.getInstance().repaint();
								}
							});
							// target node
							JMenuItem settarget = new JMenuItem("Target node", ImgLoader.getInstance().getImageIcon("nodeIcon.png", 15, 15));
							settarget.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									// The mirror of the source rule: the current start node cannot
									// become the target.
									if (Settings.startNode != clickedNode) {
										Settings.targetNode = clickedNode;
									}
									if (Settings.targetNode != -1 && Settings.startNode != -1) {
										Settings.tracertCheckboxSelected = true;
										showRoute.setSelected(true);
										Settings.altRouteCheckboxSelected = true;
										altRoute.setSelected(true);
									}
									// Edges are recomputed here only while tracert is on, which
									// the block above forces as soon as both ends are set.
									if (Settings.tracertCheckboxSelected) {
										Controller.getInstance().computeEdges();
									}
									Gui.getInstance().repaint();
								}
							});
							// set weight
							JMenuItem changeWeight = new JMenuItem("Change Weight", ImgLoader.getInstance().getImageIcon("sWeightIcon.png", 15, 15));
							changeWeight.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									// Modal dialog, so setVisible(true) below blocks until the ok
									// handler disposes it.
									final JDialog indexquest = new JDialog(Gui.getInstance(), "Enter node weight", true);
									indexquest.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
									indexquest.setSize(200, 90);
									// The field is filled with the current weight padded by
									// spaces; trim() removes the padding before parsing.
									final JTextField posField = new JTextField("  " + NodeWeightAdministration.getInstance().getWeight(clickedNode) + "  ");
									posField.selectAll();
									indexquest.add(posField);
									JButton ok = new JButton("ok");
									ok.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e) {
											// Selecting all text makes getSelectedText return the
											// whole field.
											posField.selectAll();
											int weight;
											try {
												String text = posField.getSelectedText();
												// A null selection (an empty field) and any text
												// that is not a number both throw
												// NumberFormatException and give the weight 10.
												weight = Integer.valueOf(text == null ? null : text.trim());
											} catch (NumberFormatException ne) {
												weight = 10;
											}
											NodeWeightAdministration.getInstance().setWeight(clickedNode, weight);
											indexquest.dispose();
											// Weights feed into the edge computation, so edges are
											// rebuilt after the change.
											Controller.getInstance().computeEdges();
											Gui.getInstance().repaint();
										}
									});
									indexquest.add(ok);
									indexquest.setLocationRelativeTo(Gui.getInstance());
									indexquest.setVisible(true);
								}
							});
							pop.add(delnode);
							pop.add(new JSeparator());
							pop.add(setstart);
							pop.add(settarget);
							pop.add(new JSeparator());
							pop.add(changeWeight);

							pop.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
						} else {
							// simple right click
							JPopupMenu popInSpace = new JPopupMenu();
							JMenuItem delAll = new JMenuItem("Delete all", ImgLoader.getInstance().getImageIcon("deleteIcon.png", 15, 15));
							delAll.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									if (!Settings.animate) {
										// Replaces the node and route lists with new empty lists
										// instead of clearing them, and resets start, target and
										// both route flags so nothing points at a removed index.
										Settings.nodes = new ArrayList<>();
										Settings.targetNode = Settings.startNode = -1;
										Settings.tracertCheckboxSelected = false;
										getInstance().showRoute.setSelected(false);
										Settings.altRouteCheckboxSelected = false;
										getInstance().altRoute.setSelected(false);
										Settings.dfsEdges = new ArrayList<>();
										Controller.getInstance().computeEdges();
										Gui.getInstance().validate();
										Gui.getInstance().repaint();
									}
								}
							});
							JMenuItem ins = new JMenuItem("Insert node", ImgLoader.getInstance().getImageIcon("addIcon.png", 15, 15));

							ins.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									Gui.getInstance().repaint();
									// Modal like the weight dialog; the new node goes at the point
									// of the right-click that opened this menu.
									final JDialog indexquest = new JDialog(Gui.getInstance(), "Enter position", true);
									indexquest.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
									indexquest.setSize(200, 90);
									final JTextField posField = new JTextField("previous to node ?");
									posField.selectAll();
									indexquest.add(posField);
									JButton ok = new JButton("ok");

									ok.addActionListener(new ActionListener() {
										public void actionPerformed(ActionEvent e) {
											posField.selectAll();
											int posToInsert;
											try {
												// The default prompt text does not parse, so
												// pressing ok without typing falls to the catch and
												// appends the node.
												posToInsert = Integer.valueOf(posField.getSelectedText());
											} catch (NumberFormatException ne) {
												posToInsert = Settings.nodes.size();
											}
											// Negative positions and positions at or past the end,
											// including the size fallback after a parse failure,
											// append instead, without shifting start or target.
											if (posToInsert >= 0 && posToInsert < Settings.nodes.size()) {
												if (posToInsert <= Settings.startNode) {
													++Settings.startNode;
												}
												if (posToInsert <= Settings.targetNode) {
													++Settings.targetNode;
												}
												Settings.nodes.add(posToInsert, currentMousePosition);
											} else {
												Settings.nodes.add(currentMousePosition);
											}
											indexquest.dispose();
											Controller.getInstance().computeEdges();
											Gui.getInstance().repaint();
										}
									});

									indexquest.add(ok);
									indexquest.setLocationRelativeTo(Gui.getInstance());
									indexquest.setVisible(true);
								}
							});
							// insert spec node
							popInSpace.add(ins);
							// delete all
							popInSpace.add(delAll);

							popInSpace.addSeparator();
							// save current graph
							JMenuItem scg = new JMenuItem("Save current graph", ImgLoader.getInstance().getImageIcon("saveIcon.png", 15, 15));
							scg.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									// Runs on its own thread because it sleeps for a second to
									// show the saved icon before hiding it again.
									Thread t = new Thread(new Runnable() {
										public void run() {
											// A new list is filled, so later adds and removes on
											// nodes leave the saved copy alone; start and target
											// are stored with it so they match its indices.
											Settings.nodesSaved = new ArrayList<>();
											Settings.nodesSaved.addAll(Settings.nodes);
											Settings.savedStartNode = Settings.startNode;
											Settings.savedTargetNode = Settings.targetNode;
											Controller.getInstance().computeEdges();
											Settings.showNodesSaved = true;
											Gui.getInstance().repaint();
											try {
												Thread.sleep(1000);
											} catch (InterruptedException e) {
											}
											Settings.showNodesSaved = false;
											Gui.getInstance().repaint();
										}
									});
									t.start();
								}
							});
							popInSpace.add(scg);

							// load saved graph
							JMenuItem lcg = new JMenuItem("Load saved graph", ImgLoader.getInstance().getImageIcon("loadIcon.png", 15, 15));
							lcg.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									// Loads into a new list so that later edits do not change the
									// saved graph, which can then be loaded again.
									Settings.nodes = new ArrayList<>();
									Settings.nodes.addAll(Settings.nodesSaved);
									Settings.startNode = Settings.savedStartNode;
									Settings.targetNode = Settings.savedTargetNode;
									Controller.getInstance().computeEdges();
									Gui.getInstance().validate();
									Gui.getInstance().repaint();
								}
							});
							popInSpace.add(lcg);

							// show info
							JMenuItem sinf = new JMenuItem("Show/hide informations", ImgLoader.getInstance().getImageIcon("sInfoIcon.png", 15, 15));
							sinf.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									if (Settings.showInfo) {
										Settings.showInfo = false;
									} else {
										Settings.showInfo = true;
									}
									Gui.getInstance().repaint();
								}
							});
							popInSpace.addSeparator();
							popInSpace.add(sinf);

							// show weights
							JMenuItem sweight = new JMenuItem("Show/hide node weights", ImgLoader.getInstance().getImageIcon("sWeightIcon.png", 15, 15));
							sweight.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									if (Settings.showNodeWeights) {
										Settings.showNodeWeights = false;
									} else {
										Settings.showNodeWeights = true;
									}
									Gui.getInstance().repaint();
								}
							});
							popInSpace.add(sweight);

							// show coordinates
							JMenuItem sc = new JMenuItem("Show/hide coordinates", ImgLoader.getInstance().getImageIcon("coordinateIcon.png", 15, 15));
							sc.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									if (Settings.showCoordinates) {
										Settings.showCoordinates = false;
									} else {
										Settings.showCoordinates = true;
									}
									Gui.getInstance().repaint();
								}
							});
							popInSpace.add(sc);

							// show edges
							JMenuItem se = new JMenuItem("Show/hide edges", ImgLoader.getInstance().getImageIcon("edgeIcon.png", 15, 15));
							se.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									if (Settings.showEdges) {
										Settings.showEdges = false;
									} else {
										Settings.showEdges = true;
									}
									Gui.getInstance().repaint();
								}
							});
							popInSpace.add(se);

							// change color mode
							popInSpace.addSeparator();
							JMenuItem cc = new JMenuItem("Change color", ImgLoader.getInstance().getImageIcon("contrast.png", 15, 15));
							cc.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent event) {
									// colorSet 0 pairs a black background with the dark icon set
									// and 1 pairs white with the light set; paintComponent chooses
									// colours and node images from the same value.
									if (Settings.colorSet == 0) {
										Gui.getInstance().getContentPane().setBackground(Color.white);
										Settings.colorSet = 1;
									} else {
										Settings.colorSet = 0;
										Gui.getInstance().getContentPane().setBackground(Color.black);
									}
									Gui.getInstance().repaint();
								}
							});
							popInSpace.add(cc);
							popInSpace.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
						}
					}
				}
				Gui.getInstance().repaint();
			}

			@Override
			public void mouseMoved(MouseEvent mouseEvent) {
			}

			// With no node picked this pans the whole graph by the mouse delta, otherwise it puts
			// the picked node on the cursor. For example, from (100,100) to (110,95) gives diffX
			// -10 and diffY 5, so every node moves right 10 and up 5. Setting from to the new
			// point afterwards makes each drag step add only its own delta.
			public void move(Point2D to) {
				if (Settings.picked < 0) {
					int diffX = (int) (from.getX() - to.getX());
					int diffY = (int) (from.getY() - to.getY());
					for (int i = 0; i < Settings.nodes.size(); i++) {
						int tempX = (int) Settings.nodes.get(i).getX();
						int tempY = (int) Settings.nodes.get(i).getY();
						// Pan positions are cut to whole pixels and stored as new Point objects.
						Settings.nodes.set(i, new Point(tempX - diffX, tempY - diffY));
					}
				} else {
					Settings.nodes.set(Settings.picked, to);
				}
				from = to;
				Gui.getInstance().repaint();
			}

			@Override
			public void mouseDragged(MouseEvent mouseEvent) {
				// In vector mode a drag only moves the arrow tip; nodes move only when no vector
				// is being drawn and single-point correction is off.
				if (!Settings.animate && Settings.drawVector & !Settings.VectorCalcRunning & !Settings.isConnecting) {
					Settings.currentDraggedMousePosition = mouseEvent.getPoint();
					Gui.getInstance().repaint();
				} else if (!Settings.animate && !Settings.correctSinglePointMode & !Settings.drawVector & !Settings.VectorCalcRunning & !Settings.isConnecting) {
					move(mouseEvent.getPoint());
					Settings.drawVector = false;
					Gui.getInstance().repaint();
					// Edges are rebuilt on every drag step so links follow the moving nodes as the
					// range allows.
					Controller.getInstance().computeEdges();
				}

			}
		};
		// mouse listeners
		addMouseListener(ma);
		addMouseMotionListener(ma);
		setFocusable(true);
		setLayout(null);

		// Topology buttons
		full = new JRadioButton("Full");
		full.setOpaque(false);
		ring = new JRadioButton("Ring");
		ring.setOpaque(false);
		tree = new JRadioButton("Tree");
		tree.setOpaque(false);
		star = new JRadioButton("Star");
		star.setOpaque(false);
		full.setSelected(true);
		// The button group allows one topology at a time, so exactly one of the four listeners
		// below reacts to a change.
		ButtonGroup bg = new ButtonGroup();
		bg.add(full);
		bg.add(ring);
		bg.add(tree);
		bg.add(star);
		full.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// ItemListener also fires for the button being deselected; checking SELECTED keeps
				// only the newly chosen one.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Each topology switch stops animation and vector calculation and drops both
					// route lists, since they were built for the previous topology.
					Settings.animate = false;
					Settings.VectorCalcRunning = false;
					// topo picks the edge list painted in paintComponent: 0 full, 1 ring, 2 tree,
					// 3 star.
					Settings.topo = 0;
					Settings.routeEdges = new ArrayList<>();
					Settings.dfsEdges = new ArrayList<>();
					Gui.getInstance().repaint();
					Controller.getInstance().computeEdges();
				}
			}
		});
		ring.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Settings.animate = false;
					Settings.VectorCalcRunning = false;
					Settings.topo = 1;
					Settings.routeEdges = new ArrayList<>();
					Settings.dfsEdges = new ArrayList<>();
					Gui.getInstance().repaint();
					Controller.getInstance().computeEdges();
				}
			}
		});
		tree.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Settings.animate = false;
					Settings.VectorCalcRunning = false;
					Settings.topo = 2;
					Settings.routeEdges = new ArrayList<>();
					Settings.dfsEdges = new ArrayList<>();
					Gui.getInstance().repaint();
					Controller.getInstance().computeEdges();
				}
			}
		});
		star.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Settings.animate = false;
					Settings.VectorCalcRunning = false;
					Settings.topo = 3;
					Settings.routeEdges = new ArrayList<>();
					Settings.dfsEdges = new ArrayList<>();
					Gui.getInstance().repaint();
					Controller.getInstance().computeEdges();
				}
			}
		});
		// First placement only; layout() moves these controls again whenever the panel is laid
		// out.
		full.setLocation(getWidth() - 100, 50);
		full.setSize(100, 30);
		ring.setLocation(getWidth() - 100, 80);
		ring.setSize(100, 30);
		tree.setLocation(getWidth() - 100, 110);
		tree.setSize(100, 30);
		star.setLocation(getWidth() - 100, 140);
		star.setSize(100, 30);
		add(full);
		add(ring);
		add(tree);
		add(star);
		
		

		// slider
		rangeSlider = new JSlider(JSlider.VERTICAL, 0, 750, 300);
		rangeSlider.setLocation(getWidth() - 135, 200);
		rangeSlider.setSize(100, 150);
		rangeSlider.setMinorTickSpacing(10);
		rangeSlider.setMajorTickSpacing(20);
		rangeSlider.setPaintTicks(true);
		rangeSlider.setOpaque(false);
		Hashtable<Integer, JLabel> lt = rangeSlider.createStandardLabels(150);
		lt.put(0, new JLabel("0"));
		lt.put(150, new JLabel("100 m"));
		lt.put(300, new JLabel("200 m"));
		lt.put(450, new JLabel("300 m"));
		lt.put(600, new JLabel("400 m"));
		lt.put(750, new JLabel("500 m"));
		rangeSlider.setPaintLabels(true);
		rangeSlider.setLabelTable(lt);

		rangeSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// While the knob moves, the preview flag makes paintComponent draw a range circle
				// of this diameter around each node.
				Settings.sliderPriview = true;
				Settings.currentSlideValue = source.getValue();
				// limit is the range used by the edge computation and the diameter of the
				// highlight circle around a picked node.
				Settings.limit = source.getValue();
				Settings.animate = false;
				Controller.getInstance().computeEdges();
				Gui.getInstance().repaint();

				// Once the knob is let go the value stops adjusting, so the preview is turned off
				// and the final state is repainted.
				if (!source.getValueIsAdjusting()) {
					Settings.sliderPriview = false;
					Gui.getInstance().repaint();
				}
			}
		});
		add(rangeSlider);
		transmissionLabel = new JLabel("Transmission");
		powerLabel = new JLabel("Power");
		transmissionLabel.setSize(100, 50);
		powerLabel.setSize(100, 50);
		transmissionLabel.setLocation(getWidth() - 100, 330);
		powerLabel.setLocation(getWidth() - 100, 345);
		add(transmissionLabel);
		add(powerLabel);

		
		// animation button
		animation = new JButton("Animation");
		animation.setSize(100, 25);
		animation.setLocation(getWidth() - 100, 395);
		animation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The animate flag is set before the thread starts, so a quick second click
				// starts no second run.
				if (!Settings.animate) {
					// Setting the flag on the event thread before the worker starts means a fast
					// second click finds it already set and starts no second run.
					Settings.animate = true;
					Thread t = new Thread(new Runnable() {
						public void run() {
							Settings.animate = true;
							Settings.routeEdges = new ArrayList<>();
							Settings.dfsEdges = new ArrayList<>();
							// With tracert on, the animation also switches on the correction
							// modes, which hide the tracert drawing and lock dragging.
							if (Settings.tracertCheckboxSelected) {
								Settings.correctSinglePointMode = true;
								Settings.starCorrectionMode = true;
							}
							Settings.showEdges = false;
							// Nodes are copied aside and added back one every 250 ms with edges
							// hidden, so the graph builds up in its original order; eight nodes
							// take about two seconds.
							ArrayList<Point2D> temp = new ArrayList<>();
							temp.addAll(Settings.nodes);
							Settings.nodes.clear();
							for (int i = 0; i < temp.size(); i++) {
								Settings.nodes.add(temp.get(i));
								Gui.getInstance().repaint();
								try {
									Thread.sleep(250);
								} catch (InterruptedException e) {
								}
							}
							// Edges are shown and computed again only after every node is back.
							Settings.showEdges = true;
							Controller.getInstance().computeEdges();
							Gui.getInstance().repaint();
						}
					});
					t.start();
				}
			}
		});
		animation.setToolTipText("<html>- compute connections <br />if tracert:<br />- correct nodes<br />- compute route </html>");
		add(animation);
		

		// tracert checkbox
		showRoute = new JCheckBox("Tracert");
		showRoute.setSize(100, 30);
		showRoute.setOpaque(false);
		showRoute.setLocation(getWidth() - 115, 495);
		showRoute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The Settings flag is flipped rather than read from the box, so it stays in step
				// only while the box and the flag start out equal; the menus set both together for
				// that reason.
				if (Settings.tracertCheckboxSelected) {
					Settings.tracertCheckboxSelected = false;
					// Turning tracert off drops the drawn route edges; turning it on rebuilds them
					// through computeEdges.
					Settings.routeEdges = new ArrayList<>();
					Gui.getInstance().repaint();
				} else {
					Settings.tracertCheckboxSelected = true;
					Controller.getInstance().computeEdges();
					Gui.getInstance().repaint();
				}
			}
		});
		add(showRoute);
		
		// alternative route dfs algorithm
		altRoute = new JCheckBox("Alt. route");
		altRoute.setSize(100, 30);
		altRoute.setOpaque(false);
		altRoute.setLocation(getWidth() - 115, 510);
		altRoute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same flip as tracert; turning it off keeps dfsEdges, so they show again when the
				// box is ticked once more.
				if (Settings.altRouteCheckboxSelected) {
					Settings.altRouteCheckboxSelected = false;
					Gui.getInstance().repaint();
				} else {
					Settings.altRouteCheckboxSelected = true;
					Controller.getInstance().computeEdges();
					Gui.getInstance().repaint();
				}
			}
		});
		add(altRoute);
		
		// auto adjust button
		correct = new JButton("auto adjust");
		correct.setSize(100, 20);
		correct.setLocation(getWidth() - 115, 525);
		correct.setToolTipText("Correct nodes to complete route");
		correct.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// only if no adjustment is running
				if (!Settings.isAdjusting) {
					if (Settings.startNode != -1 && Settings.targetNode != -1) {
						Settings.isAdjusting = true;
						showRoute.setSelected(true);
						Settings.tracertCheckboxSelected = true;
						// With both ends set, the correction modes are switched on and the edge
						// computation takes over from there.
						Settings.correctSinglePointMode = true;
						Settings.starCorrectionMode = true;
						Controller.getInstance().computeEdges();
					} else {
						showRoute.setSelected(true);
						Settings.tracertCheckboxSelected = true;
						// Without both ends, only a route computation runs, on a separate thread.
						Thread t = new Thread(new Runnable() {
							public void run() {
								Controller.getInstance().computeRoute();
							}
						});
						t.start();
					}
				}
			}
		});
		add(correct);
		
		// connect all button
		connectAll = new JButton("connect all");
		connectAll.setSize(100, 20);
		connectAll.setToolTipText("Connect all nodes");
		connectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// isConnecting is set before connectAllNodes is called, which also makes the
				// press, release and drag handlers ignore input.
				if (!Settings.isConnecting) {
						Settings.isConnecting = true;
						NetworkConnectionManager.getInstance().connectAllNodes();
				}
			}
		});
		// This button gets its position only in layout().
		add(connectAll);
		
		// stay connected checkbox
		stayConnectedChB = new JCheckBox("Follow nodes");
		stayConnectedChB.setSize(100, 20);
		stayConnectedChB.setOpaque(false);
		stayConnectedChB.setLocation(getWidth() - 115, 685);
		stayConnectedChB.setToolTipText("Follow leaving nodes");
		stayConnectedChB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// stayConnected is flipped the same way as the other flags; turning it on
				// recomputes edges at once.
				if (Settings.stayConnected) {
					Settings.stayConnected = false;
					Gui.getInstance().repaint();
				} else {
					Settings.stayConnected = true;
					Controller.getInstance().computeEdges();
					Gui.getInstance().repaint();
				}
			}
		});
		add(stayConnectedChB);

	}
	
	/**
	 * @return instance of NetworkPanel
	 */
	public static NetworkPanel getInstance() {
		// Builds the panel on the first call and returns that same panel on every later call.
		if (instance == null) {
			instance = new NetworkPanel();
			return instance;
		} else
			return instance;
	}

	
	/**
	 * Graphical network representation
	 */
	public void paintComponent(Graphics gfx) {
		// Draws on a copy of the Graphics object, disposed at the end, so the strokes, fonts and
		// colours set here do not carry over to the caller's context.
		Graphics2D g = (Graphics2D) gfx.create();
		// Layers are painted in order, each over the last: map, range preview, highlight, axes,
		// edges, routes, scale, legends, nodes, arrow, side column, info bar, weight column and
		// status icons.
		g.setFont(new Font("Dialog", Font.BOLD, 12));
		g.setColor(Color.darkGray);
		// draw maps
		if (Settings.mode == 1) {
			if (Settings.water == null) {
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Settings.water = ImgLoader.getInstance().getImageIcon("wasser.jpg", d.width, d.height).getImage();
			}
			g.drawImage(Settings.water, 0, 0, null);
		} else if (Settings.mode == 2) {
			if (Settings.planet == null) {
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Settings.planet = ImgLoader.getInstance().getImageIcon("planet.jpg", d.width, d.height).getImage();
			}
			g.drawImage(Settings.planet, 0, 0, null);
		} else if (Settings.mode == 3) {
			if (Settings.citymap == null) {
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				Settings.citymap = ImgLoader.getInstance().getImageIcon("citymap.jpg", d.width, d.height).getImage();
			}
			g.drawImage(Settings.citymap, 0, 0, null);
		}

		ArrayList<Point2D> nodes = Settings.nodes;

		// preview on slider-event
		if (Settings.sliderPriview) {
			g.setColor(new Color(210, 210, 255));
			// All circles are filled first and outlined afterwards, so no fill covers another
			// node's outline.
			for (int i = 0; i < nodes.size(); i++) {
				int nodesX = (int) nodes.get(i).getX();
				int nodesY = (int) nodes.get(i).getY();
				g.fillOval(nodesX - Settings.currentSlideValue / 2, nodesY - Settings.currentSlideValue / 2, Settings.currentSlideValue, Settings.currentSlideValue);
			}
			g.setColor(Color.YELLOW);
			for (int i = 0; i < nodes.size(); i++) {
				int nodesX = (int) nodes.get(i).getX();
				int nodesY = (int) nodes.get(i).getY();
				g.drawOval(nodesX - Settings.currentSlideValue / 2, nodesY - Settings.currentSlideValue / 2, Settings.currentSlideValue, Settings.currentSlideValue);
			}
			
			// With no nodes, one sample circle is drawn in the middle of the drawing area, which
			// is the width minus the 100-pixel control column.
			if (Settings.nodes.size() == 0) {
				g.setColor(new Color(210, 210, 255));
				g.fillOval((getWidth()-100) / 2 - Settings.currentSlideValue / 2, getHeight() / 2 - Settings.currentSlideValue / 2, Settings.currentSlideValue, Settings.currentSlideValue);
				g.setColor(Color.YELLOW);
				g.drawOval((getWidth()-100) / 2 - Settings.currentSlideValue / 2, getHeight() / 2 - Settings.currentSlideValue / 2, Settings.currentSlideValue, Settings.currentSlideValue);
			}
		}

		// highlight nodes
		if (Settings.picked > -1 & !Settings.drawVector) {
			int limit = Settings.limit;
			g.setColor(new Color(180, 180, 255));
			g.fillOval((int) nodes.get(Settings.picked).getX() - limit / 2, (int) nodes.get(Settings.picked).getY() - limit / 2, limit, limit);
			g.setColor(Color.black);
			if (Settings.colorSet == 0) {
				g.setColor(Color.red);
			}
			g.drawOval((int) nodes.get(Settings.picked).getX() - limit / 2, (int) nodes.get(Settings.picked).getY() - limit / 2, limit, limit);
		}

		// mid lines representation
		if (Settings.showCoordinates) {
			if (Settings.colorSet == 0) {
				g.setColor(Color.DARK_GRAY);
			} else {
				g.setColor(Color.lightGray);
			}
			// The vertical axis stops 70 pixels above the bottom, or 120 when the info bar takes
			// that space; ticks fall every 10 pixels.
			int bottom = 70;
			if (Settings.showInfo) {
				bottom = 120;
			}
			g.drawLine((getWidth()-100) / 2, 50, (getWidth()-100) / 2, getHeight() - bottom);
			int startMark = 50;
			int markWidth = 4;
			while (startMark <= getHeight() - bottom) {
				g.drawLine((getWidth()-100) / 2 - markWidth, startMark, (getWidth()-100) / 2 + markWidth, startMark);
				startMark = startMark + 10;
			}
			int leftstart = 50;
			// When the weight column is visible the horizontal axis starts 40 pixels further right
			// so it begins beyond the column.
			if (Settings.showNodeWeights && Settings.nodes.size() != 0) {
				leftstart = leftstart + 40;
			}
			startMark = leftstart;
			while (startMark <= getWidth() - 150) {
				g.drawLine(startMark, getHeight() / 2 - markWidth, startMark, getHeight() / 2 + markWidth);
				startMark = startMark + 10;
			}
			g.drawLine(leftstart, getHeight() / 2, getWidth() - 150, getHeight() / 2);
		}

		// network edges
		if (Settings.colorSet == 1) {
			g.setColor(Color.black);
		} else {
			g.setColor(Color.white);
		}
		g.setStroke(new BasicStroke(3.4f));
		// Only the list for the current topology is drawn; null entries in it are skipped.
		if (Settings.showEdges) {
			if (Settings.topo == 0) {
				ArrayList<Line2D> eL = Settings.fullEdgeList;
				for (int i = 0; i < eL.size(); i++) {
					if (eL.get(i) != null) {
						g.draw(eL.get(i));
					}

				}
			} else if (Settings.topo == 1) {
				ArrayList<Line2D> eL = Settings.ringEdgeList;
				for (int i = 0; i < eL.size(); i++) {
					if (eL.get(i) != null) {
						g.draw(eL.get(i));
					}
				}
			} else if (Settings.topo == 2) {
				ArrayList<Line2D> eL = Settings.treeEdgeList;
				for (int i = 0; i < eL.size(); i++) {
					if (eL.get(i) != null) {
						g.draw(eL.get(i));
					}
				}
			} else if (Settings.topo == 3) {
				ArrayList<Line2D> eL = Settings.starEdgeList;
				for (int i = 0; i < eL.size(); i++) {
					if (eL.get(i) != null) {
						g.draw(eL.get(i));
					}
				}
			}
		}
		
		// draw tracert
		if (Settings.tracertCheckboxSelected & !Settings.correctSinglePointMode & !Settings.animate) {
			g.setColor(Color.red);
			if (Settings.routeComplete) {
				g.setColor(Color.green);
			}
			g.setStroke(new BasicStroke(6.4f));
			for (int i = 0; i < Settings.routeEdges.size(); i++) {
				if (Settings.routeEdges.get(i) != null)
					g.draw(Settings.routeEdges.get(i));
			}
		}
		
		// show dfs-limit-connection alt route
		if (Settings.altRouteCheckboxSelected && (!Settings.routeComplete || !Settings.tracertCheckboxSelected)) {
			g.setStroke(new BasicStroke(4.4f));
			g.setColor(Color.blue);
			for (int j = 0; j < Settings.dfsEdges.size(); j++) {
				if (Settings.dfsEdges.size() > 0 && Settings.dfsEdges.get(j) != null) {
					g.draw(Settings.dfsEdges.get(j));
				}
			}
		}
		
		// range scale
		if (Settings.showCoordinates || Settings.sliderPriview) {
			g.setFont(new Font("Dialog", Font.PLAIN, 12));
			g.setStroke(new BasicStroke(1.0f));
			g.setColor(Color.LIGHT_GRAY);
			// The scale is 333 pixels for 500 m, centred on the drawing area; the green bar is
			// 0.444 pixels per slider unit, so a limit of 300 gives 133 pixels and ends on the 200
			// m mark.
			int startPointx = (getWidth()-100) / 2 - 166;
			int hi = getHeight() - 35;
			if (Settings.showInfo) {
				hi = getHeight() - 85;
			}
			g.drawLine(startPointx, hi + 15, startPointx + 333, hi + 15);
			g.drawString("0 m", startPointx - 3, hi);
			g.drawLine(startPointx, hi + 15, startPointx, hi + 10);
			g.drawString("100 m", startPointx + 56, hi);
			g.drawLine(startPointx + 66, hi + 15, startPointx + 66, hi + 10);
			g.drawString("200 m", startPointx + 123, hi);
			g.drawLine(startPointx + 133, hi + 15, startPointx + 133, hi + 10);
			g.drawString("300 m", startPointx + 190, hi);
			g.drawLine(startPointx + 200, hi + 15, startPointx + 200, hi + 10);
			g.drawString("400 m", startPointx + 256, hi);
			g.drawLine(startPointx + 266, hi + 15, startPointx + 266, hi + 10);
			g.drawString("500 m", startPointx + 323, hi);
			g.drawLine(startPointx + 333, hi + 15, startPointx + 333, hi + 10);
			g.setColor(Color.green);
			float endxP = 0.444f * Settings.limit;
			g.drawLine(startPointx, hi + 12, startPointx + (int) endxP, hi + 12);
		}
		
		//show route legend
		g.setFont(new Font("Dialog", Font.PLAIN, 12));
		g.setStroke(new BasicStroke(1.0f));
		if (Settings.tracertCheckboxSelected) {
			g.setColor(Color.green);
			g.drawLine(getWidth() - 250, 15, getWidth() - 230, 15);
			g.drawString("route complete", getWidth() - 220, 20);
			g.setColor(Color.red);
			g.drawLine(getWidth() - 250, 30, getWidth() - 230, 30);
			g.drawString("route incomplete", getWidth() - 220, 35);
		}
		// alternative route dfs algorithm
		if (Settings.altRouteCheckboxSelected) {
			// The alternative route legend sits at y 15 on its own and moves to 45 when the two
			// tracert legend lines take 15 and 30.
			int hgt = 15;
			if (Settings.tracertCheckboxSelected) {
				hgt = 45;
			}
			g.setColor(Color.blue);
			g.drawLine(getWidth() - 250, hgt, getWidth() - 230, hgt);
			g.drawString("alternative route", getWidth() - 220,hgt + 5);
		}

		g.setFont(new Font("Dialog", Font.BOLD, 12));
		g.setStroke(new BasicStroke(3.0f));
		int ns = Settings.nodeSize;

		// draw nodes
		for (int i = 0; i < nodes.size(); i++) {

			// paint current mode
			if (Settings.mode == 1) {
				if (Settings.boot == null) {
					Settings.boot = ImgLoader.getInstance().getImageIcon("boot.png", 60, 60).getImage();
				}
				g.drawImage(Settings.boot, (int) Settings.nodes.get(i).getX() - 30, (int) Settings.nodes.get(i).getY() - 40, null);
			} else if (Settings.mode == 2) {
				if (Settings.rover == null) {
					Settings.rover = ImgLoader.getInstance().getImageIcon("rover.png", 100, 80).getImage();
				}
				g.drawImage(Settings.rover, (int) Settings.nodes.get(i).getX() - 50, (int) Settings.nodes.get(i).getY() - 35, null);
			} else if (Settings.mode == 3) {
				if (Settings.mobile == null) {
					Settings.mobile = ImgLoader.getInstance().getImageIcon("mobile.png", 60, 60).getImage();
				}
				g.drawImage(Settings.mobile, (int) Settings.nodes.get(i).getX() - 40, (int) Settings.nodes.get(i).getY() - 30, null);
			}

			// paint red nodes
			if (Settings.colorSet == 0) {
				if (Settings.redNodeForDark == null) {
					Settings.redNodeForDark = ImgLoader.getInstance().getImageIcon("nodeRedForDark.png", ns, ns).getImage();
				}
				g.drawImage(Settings.redNodeForDark, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				// Start and target get an extra marker only while one of the route options is on.
				if ((i == Settings.startNode || i == Settings.targetNode) && (Settings.tracertCheckboxSelected || Settings.altRouteCheckboxSelected)) {
					if (Settings.nodeSTDark == null) {
						Settings.nodeSTDark = ImgLoader.getInstance().getImageIcon("nodeSTDark.png", ns, ns).getImage();
					}
					g.drawImage(Settings.nodeSTDark, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				}
				// In star topology node 0 gets the star marker, so node 0 is drawn as the hub.
				if (Settings.topo == 3 && i == 0) {
					if (Settings.starDark == null) {
						Settings.starDark = ImgLoader.getInstance().getImageIcon("starDark.png", ns, ns).getImage();
					}
					g.drawImage(Settings.starDark, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				}
			}
			if (Settings.colorSet == 1) {
				if (Settings.redNodeForWhite == null) {
					Settings.redNodeForWhite = ImgLoader.getInstance().getImageIcon("nodeRedForWhite.png", ns, ns).getImage();
				}
				g.drawImage(Settings.redNodeForWhite, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				if ((i == Settings.startNode || i == Settings.targetNode) && (Settings.tracertCheckboxSelected || Settings.altRouteCheckboxSelected)) {
					if (Settings.nodeSTWhite == null) {
						Settings.nodeSTWhite = ImgLoader.getInstance().getImageIcon("nodeSTWhite.png", ns, ns).getImage();
					}
					g.drawImage(Settings.nodeSTWhite, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				}
				if (Settings.topo == 3 && i == 0) {
					if (Settings.starWhite == null) {
						Settings.starWhite = ImgLoader.getInstance().getImageIcon("starWhite.png", ns, ns).getImage();
					}
					g.drawImage(Settings.starWhite, (int) Settings.nodes.get(i).getX() - ns / 2, (int) Settings.nodes.get(i).getY() - ns / 2, null);
				}
			}

			Point2D node = nodes.get(i);
			g.setColor(Color.black);
			// Labels of two or more digits shift 5 pixels further left so the number stays roughly
			// centred on the node.
			if (i < 10) {
				g.drawString("" + i, (int) node.getX() - 2, (int) node.getY() + 4);
			} else {
				g.drawString("" + i, (int) node.getX() - 7, (int) node.getY() + 4);
			}

		}
		
		// draw mouse-aim-vector
		if (Settings.drawVector) {
			g.setStroke(new BasicStroke(5.0f));
			g.setColor(Color.green);
			ArrClass arrow = new ArrClass();
			// A dot a quarter of the node size marks the arrow's start before the arrow is drawn
			// to the current drag point.
			g.fillOval((int) Settings.drawVectorFrom.getX() - ns / 8, (int) Settings.drawVectorFrom.getY() - ns / 8, Settings.nodeSize / 4, Settings.nodeSize / 4);
			arrow.setColor(Color.GREEN);
			arrow.setShape(20, 30);
			arrow.draw(g, Settings.drawVectorFrom.getX(), Settings.drawVectorFrom.getY(), Settings.currentDraggedMousePosition.getX(), Settings.currentDraggedMousePosition.getY());
		}
		
		//show source target node
		g.drawImage(rBackGr, getWidth() - 120, 0, 200, getHeight(), null);
		g.setColor(Color.black);
		// -1 marks an unset end and shows as "na".
		String srcNode = String.valueOf(Settings.startNode);
		if (Settings.startNode == -1) {
			srcNode = "na";
		}
		g.drawString("Source:" + "  " + srcNode, getWidth() - 88, 480);
		String tgtNode = String.valueOf(Settings.targetNode);
		if (Settings.targetNode == -1) {
			tgtNode = "na";
		}
		g.drawString("Target:" + "   " + tgtNode, getWidth() - 88, 500);
		
		// network info  
		if (Settings.showInfo) {
			if (Settings.colorSet == 1) {
				g.setColor(Color.black);
			} else {
				g.setColor(Color.gray);
			}
			// The rounded bar is 200 pixels tall but starts 50 pixels above the bottom, so only
			// its top edge shows as a strip.
			g.fillRoundRect(0, getHeight() - 50, getWidth() - 120, 200, 90, 90);
			g.setColor(Color.white);
			g.drawString("Nodes: " + Settings.nodes.size(), 50, getHeight() - 20);
			g.drawString("Edges full: " + Settings.fullEdgeList.size(), 120, getHeight() - 20);
			g.drawString("Edges ring: " + Settings.ringEdgeList.size(), 210, getHeight() - 20);
			g.drawString("Edges tree: " + Settings.treeEdgeList.size(), 300, getHeight() - 20);
			g.drawString("Edges star: " + Settings.starEdgeList.size(), 390, getHeight() - 20);
			g.drawString("Animation speed: " + Settings.animationSpeedInMs + " ms", 480, getHeight() - 20);
			g.drawString("Topologie: " + Settings.topo, 640, getHeight() - 20);
			g.drawString("Saved nodes: " + Settings.nodesSaved.size(), 730, getHeight() - 20);
		}
		
		// node weights
		if (Settings.showNodeWeights && Settings.nodes.size() != 0) {
			if (Settings.colorSet == 1) {
				g.setColor(Color.black);
			} else {
				g.setColor(Color.gray);
			}
			// Starts at x -100 so only the right 50 pixels of the rounded shape show, as a column
			// on the left edge.
			g.fillRoundRect(-100, 0, 150, getHeight(), 90, 90);
			g.setColor(Color.white);
			g.drawImage(ImgLoader.getInstance().getImageIcon("sWeightIcon.png").getImage(), 8, 25, 30, 30, null);
			int yc = 80;
			for (int i = 0; i < Settings.nodes.size(); i++) {
				if (i < 10) {
					// Indices of 10 and above start 7 pixels further left so the colons line up.
					g.drawString(i + ": " + NodeWeightAdministration.getInstance().getWeight(i), 12, yc);
				} else {
					g.drawString(i + ": " + NodeWeightAdministration.getInstance().getWeight(i), 5, yc);
				}
				yc += 15;
			}
		}

		// show icons
		if (Settings.animate || Settings.VectorCalcRunning || Settings.correctSinglePointMode) {
			int xStart = 10;
			// Status icons move right of the weight column when weights are on; these checks do
			// not test for an empty node list, unlike the column itself.
			if (Settings.showNodeWeights) {
				xStart = 60;
			}
			g.drawImage(ImgLoader.getInstance().getImageIcon("wait.png").getImage(), xStart, 40, null);
		}

		// draw transmission limit reached icon
		if (Settings.drawLimitreached) {
			int xStart = 5;
			if (Settings.showNodeWeights) {
				xStart = 45;
			}
			g.drawImage(ImgLoader.getInstance().getImageIcon("tra.png").getImage(), xStart, 15, null);
		}
		if(Settings.networkConnected){
			int xStart = 10;
			if (Settings.showNodeWeights) {
				xStart = 60;
			}
			g.drawImage(ImgLoader.getInstance().getImageIcon("netconnect.png").getImage(), xStart, 40, null);
		}
		if(Settings.showSelectNode){
			int xStart = 10;
			if (Settings.showNodeWeights) {
				xStart = 60;
			}
			g.drawImage(ImgLoader.getInstance().getImageIcon("selectNode.png").getImage(), xStart, 30, null);
		}
		
		// draw saved icon
		if(Settings.showNodesSaved){
			int xStart = 10;
			if (Settings.showNodeWeights) {
				xStart = 60;
			}
			g.drawImage(ImgLoader.getInstance().getImageIcon("saved.png").getImage(), xStart, 40, null);
		}

		g.dispose();
	}

	/**
	 * Scans from the last node to the first, so where squares overlap the node drawn on top wins.
	 * A hit is strictly inside a square of side nodeSize around the centre: with nodeSize 30 and a
	 * node at (100,100), x must lie between 85 and 115 exclusive, and the same holds for y.
	 */
	private int pick(Point2D mPosition) {
		for (int i = (Settings.nodes.size() - 1); i >= 0; i--) {
			Point2D p = Settings.nodes.get(i);
			int ns = Settings.nodeSize;
			if (mPosition.getX() > p.getX() - ns / 2 && mPosition.getX() < p.getX() + ns / 2 && mPosition.getY() > p.getY() - ns / 2 && mPosition.getY() < p.getY() + ns / 2) {
				return i;
			}
		}
		return -1;
	}
	
/**
 * Component position
 */
	public void layout() {
		// Overrides Container.layout(), which doLayout calls while the panel is validated; with a
		// null layout manager this is what places the controls along the right edge at each width.
		full.setLocation(getWidth() - 100, 30);
		ring.setLocation(getWidth() - 100, 60);
		tree.setLocation(getWidth() - 100, 90);
		star.setLocation(getWidth() - 100, 120);
		rangeSlider.setLocation(getWidth() - 122, 170);
		transmissionLabel.setLocation(getWidth() - 100, 300);
		powerLabel.setLocation(getWidth() - 100, 315);
		animation.setLocation(getWidth() - 110, 395);
		showRoute.setLocation(getWidth() - 100, 525);
		altRoute.setLocation(getWidth() - 100, 545);
		correct.setLocation(getWidth() - 110, 585);
		connectAll.setLocation(getWidth() - 110, 635);
		stayConnectedChB.setLocation(getWidth() - 112, 665);
	}

}
