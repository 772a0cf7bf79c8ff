/*
 * Builds and shows the program's single main window: a menu bar and a toolbar stacked above the
 * NetworkPanel singleton. Almost every action edits the shared static state in Settings, such as
 * the node list, the start and target indices, the saved copy and the display flags. Where the
 * node list changes, the action then asks Controller to recompute the edges, and it repaints. Most
 * menu items and toolbar buttons carry their own copy of the same handler code, so a change to one
 * usually has to be repeated in its twin. The frame is created lazily through getInstance, and a
 * resize listener writes the frame's size back into Settings and lays out the panel again.
 */
package view;

import controller.Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import model.NodeWeightAdministration;
import model.Settings;

import garteTec.ImgLoader;

/**
 * GUI main window, holds the menu bar, the toolbar and the NetworkPanel
 */
public class Gui extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as JFrame and null until the first getInstance call; from then on every getInstance
	 * call returns this same frame.
	 */
	private static JFrame instance = null;

	/**
	 * Private, so getInstance is the only way to build the window; handlers below call
	 * getInstance() when they fire, which is after construction has finished.
	 */
	private Gui() {
		setTitle("NeSi 1.35");
		setSize(Settings.windowWidth, Settings.windowHeight);
		// The startup size from Settings doubles as the minimum size, so the user can never shrink
		// the frame below it.
		setMinimumSize(new Dimension(Settings.windowWidth,Settings.windowHeight));
		// colorSet 0 is the dark scheme; the content pane starts black here and the Change Color
		// actions flip it later.
		if (Settings.colorSet == 0) {
			getContentPane().setBackground(Color.black);
		}
		// Centres the frame on the screen; e.g. a 1920x1080 screen and a 1024x800 window give the
		// location (448, 140).
		Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		setLocation((screenSize.width - Settings.windowWidth) / 2,
				(screenSize.height - Settings.windowHeight) / 2);
		setLayout(new BorderLayout());
		// MenuBar
		JMenuBar mbar = new JMenuBar();
		JMenu file = new JMenu("File");
		file.setForeground(Color.white);
		JMenuItem close = new JMenuItem("Close");
		// Exits the JVM at once, with no prompt and no saving of the graph.
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});
		file.add(close);
		mbar.add(file);
		JMenu edit = new JMenu("Edit");
		edit.setForeground(Color.white);
		JMenuItem scg = new JMenuItem("Save current graph");
		// Copies the live node list into a fresh list, so later additions or removals in
		// Settings.nodes leave the saved graph unchanged; addAll copies references, so the Point2D
		// objects themselves are shared by both lists.
		scg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.nodesSaved = new ArrayList<Point2D>();
				Settings.nodesSaved.addAll(Settings.nodes);
				// The indices are saved with the nodes because they are positions in that list and
				// only make sense together with it.
				Settings.savedStartNode = Settings.startNode;
				Settings.savedTargetNode = Settings.targetNode;
				Controller.getInstance().computeEdges();
				Gui.getInstance().validate();
				Gui.getInstance().repaint();
			}
		});
		edit.add(scg);
		JMenuItem lcg = new JMenuItem("Load stored graph");
		// Restores a fresh copy of the saved list, so editing the restored graph does not touch
		// the saved one and the graph can be loaded again later.
		lcg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.nodes = new ArrayList<Point2D>();
				Settings.nodes.addAll(Settings.nodesSaved);
				// The start and target indices come back together with the list they index into,
				// keeping them consistent with the restored nodes.
				Settings.startNode = Settings.savedStartNode;
				Settings.targetNode = Settings.savedTargetNode;
				Controller.getInstance().computeEdges();
				Gui.getInstance().validate();
				Gui.getInstance().repaint();
			}
		});
		edit.add(lcg);
		mbar.add(edit);
		JMenu graph = new JMenu("Graph");
		graph.setForeground(Color.white);
		JMenuItem addn = new JMenuItem("Add node");
		// Opens a small modal dialog that asks for the index before which the new node is
		// inserted; setVisible(true) on a modal dialog blocks until ok disposes it.
		addn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				final JDialog indexquest;
				indexquest = new JDialog(getInstance(), "Add node", true);
				indexquest.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
				indexquest.setSize(200, 90);
				// The prompt text is preselected so that typing a number replaces it.
				final JTextField posField = new JTextField(
						"previous to node ?");
				posField.selectAll();
				indexquest.add(posField);
				JButton ok = new JButton("ok");
				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int posToInsert;
						// Selecting everything first makes getSelectedText return the whole field.
						// Integer.valueOf throws NumberFormatException for the untouched prompt,
						// for any non-numeric text and for an empty field (null selection), so all
						// of these append the node.
						posField.selectAll();
						try {
							posToInsert = Integer.valueOf(posField
									.getSelectedText());
						} catch (NumberFormatException ne) {
							// not a number: append at the end
							posToInsert = Settings.nodes.size();
						}
						// Worked example: with 5 nodes, start 2 and target 4, typing 3 leaves
						// start at 2, moves target to 5 and inserts at index 3, so every old node
						// from index 3 on shifts up by one. Typing 2 would also move start to 3.
						// Because posToInsert is never negative here, a start or target of -1
						// (none) is never incremented.
						if (posToInsert >= 0 && posToInsert < Settings.nodes.size()) {
							// shift start and target node indices at or behind
							// the insert position
							if (posToInsert <= Settings.startNode) {
								Settings.startNode++;
							}
							if (posToInsert <= Settings.targetNode) {
								Settings.targetNode++;
							}
							// Every new node starts at the fixed point (100, 100), whatever the
							// window size.
							Settings.nodes.add(posToInsert, new Point2D.Double(100, 100));
						} else {
							// A negative position, or one equal to or past the list size, appends
							// the node, so start and target indices stay as they are.
							Settings.nodes.add(new Point2D.Double(100, 100));
						}
						// The dialog is closed first, then the edges are rebuilt for the longer
						// list and the canvas is repainted.
						indexquest.dispose();
						Controller.getInstance().computeEdges();
						getInstance().repaint();

					}
				});
				indexquest.add(ok);
				// set correct location
				indexquest.setLocationRelativeTo(getInstance());
				// open the dialog
				indexquest.setVisible(true);
			}
		});
		graph.add(addn);
		JMenuItem delall = new JMenuItem("Delete all nodes");
		// Does nothing while Settings.animate is set. Otherwise it empties the graph and sets
		// start and target to -1, so no index is left pointing into the old list.
		delall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!Settings.animate) {
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.targetNode = -1;
					Settings.startNode = -1;
					// The route flags are cleared both in Settings and on the panel's widgets so
					// the two stay in agreement.
					Settings.tracertCheckboxSelected = false;
					NetworkPanel.getInstance().showRoute.setSelected(false);
					Settings.altRouteCheckboxSelected = false;
					NetworkPanel.getInstance().altRoute.setSelected(false);
					// Clears the stored dfsEdges list, so nothing computed for the old graph is
					// carried over to the empty one.
					Settings.dfsEdges = new ArrayList<>();
					Controller.getInstance().computeEdges(); // compute the
															// edges
					getInstance().validate();
					getInstance().repaint(); // repaint the canvas
				}
			}
		});
		graph.add(delall);
		mbar.add(graph);
		JMenu view = new JMenu("View");
		view.setForeground(Color.white);
		JMenuItem sinf = new JMenuItem("Show/hide informations");
		// The show/hide items only flip one boolean in Settings and repaint; the node list and the
		// edges are left untouched.
		sinf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showInfo) {
					Settings.showInfo = false;
				} else {
					Settings.showInfo = true;
				}
				getInstance().repaint();
			}
		});
		view.add(sinf);
		JMenuItem sweight = new JMenuItem("Show/hide node weights");
		sweight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showNodeWeights) {
					Settings.showNodeWeights = false;
				} else {
					Settings.showNodeWeights = true;
				}
				getInstance().repaint();
			}
		});
		view.add(sweight);
		JMenuItem sc = new JMenuItem("Show/hide coordinates");
		sc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showCoordinates) {
					Settings.showCoordinates = false;
				} else {
					Settings.showCoordinates = true;
				}
				getInstance().repaint();
			}
		});
		view.add(sc);
		JMenuItem se = new JMenuItem("Show/hide Edges");
		se.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showEdges) {
					Settings.showEdges = false;
				} else {
					Settings.showEdges = true;
				}
				getInstance().repaint();
			}
		});
		view.add(se);
		view.addSeparator();
		JMenuItem cc = new JMenuItem("Change Color");
		// Switches between colorSet 0 (black background) and 1 (white background); any value other
		// than 0 is treated like 1 and switches back to 0 and black.
		cc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.colorSet == 0) {
					getInstance().getContentPane()
							.setBackground(Color.white);
					Settings.colorSet = 1;
				} else {
					Settings.colorSet = 0;
					getInstance().getContentPane()
							.setBackground(Color.black);
				}
				getInstance().repaint();
			}
		});
		view.add(cc);
		mbar.add(view);
		JMenu preset = new JMenu("Presets");
		preset.setForeground(Color.white);
		JMenuItem fullpreset = new JMenuItem("Load full preset");
		// Ignored during animation. It marks the panel's full control as selected, drops the
		// current graph, resets start and target to -1 and fills the node list from
		// Settings.fullPreset.
		fullpreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().full.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.fullPreset.length; i++) {
						Point2D p2d = Settings.fullPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 700) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		preset.add(fullpreset);
		JMenuItem ringPreset = new JMenuItem("Load ring preset");
		// Same steps as the full preset, but with Settings.ringPreset and the panel's ring
		// control.
		ringPreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().ring.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.ringPreset.length; i++) {
						Point2D p2d = Settings.ringPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 650) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		preset.add(ringPreset);
		JMenuItem treePreset = new JMenuItem("Load tree preset");
		// Same steps with Settings.treePreset and the tree control, using the 800 by 700 base.
		treePreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().tree.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set
																// empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.treePreset.length; i++) {
						Point2D p2d = Settings.treePreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 700) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		preset.add(treePreset);
		JMenuItem starPreset = new JMenuItem("Load star preset");
		// Same steps with Settings.starPreset and the star control; its vertical base is 640.
		starPreset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().star.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set
																// empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.starPreset.length; i++) {
						Point2D p2d = Settings.starPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 640) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}

		});
		preset.add(starPreset);
		mbar.add(preset);
		JMenu mode = new JMenu("Mode");
		mode.setForeground(Color.white);
		JMenuItem simple = new JMenuItem("Simple");
		// Each Mode item only stores its number in Settings.mode (Simple 0, Nautical 1, Planet 2,
		// Mobile 3) and repaints; how a mode is drawn is decided wherever Settings.mode is read.
		simple.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.mode = 0;
				getInstance().repaint();
			}
		});
		mode.add(simple);
		JMenuItem nautical = new JMenuItem("Nautical");
		nautical.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.mode = 1;
				getInstance().repaint();
			}
		});
		mode.add(nautical);
		JMenuItem planet = new JMenuItem("Planet");
		planet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.mode = 2;
				getInstance().repaint();
			}
		});
		mode.add(planet);
		JMenuItem cm = new JMenuItem("Mobile");
		cm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.mode = 3;
				getInstance().repaint();
			}
		});
		mode.add(cm);
		mbar.add(mode);
		JMenu info = new JMenu("?");
		info.setForeground(Color.white);
		JMenuItem help = new JMenuItem("Help");
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Shows the mouse and toolbar usage as a single modal message dialog.
				JOptionPane.showMessageDialog(getInstance(),
						"Left click: add a node\n"
						+ "Right click on a node: delete, source, target, weight\n"
						+ "Right click in free space: panel menu\n"
						+ "Drag a node to move it, drag free space to move the whole graph\n"
						+ "Drag from a node's upper-left quarter: draw a vector the node moves along\n"
						+ "Toolbar buttons: their tooltips name their action",
						"Help", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		info.add(help);
		JMenuItem abouts = new JMenuItem("about");
		abouts.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JOptionPane.showMessageDialog(getInstance(), "NeSi 1.35", "about",
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		info.add(abouts);
		mbar.add(info);
		mbar.setBackground(Color.black);
		// ToolBar
		JToolBar tb = new JToolBar("Toolbar", JToolBar.HORIZONTAL);
		tb.addSeparator(new Dimension(50, 1));
		Icon fullIcon = ImgLoader.getInstance().getImageIcon(
				"fullIcon.png", 28, 28);
		JButton fullButton = new JButton(fullIcon);
		fullButton.setToolTipText("Load fully connected preset");
		// Every toolbar button gets the same 33x33 size, preferred size and maximum size, so the
		// toolbar's layout does not stretch it around its 28x28 icon.
		fullButton.setSize(33, 33);
		fullButton.setPreferredSize(new Dimension(33, 33));
		fullButton.setMaximumSize(new Dimension(33, 33));
		// Repeats the Load full preset menu handler, including the 800 by 700 centring base.
		fullButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().full.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.fullPreset.length; i++) {
						Point2D p2d = Settings.fullPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 700) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		tb.add(fullButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon ringIcon = ImgLoader.getInstance().getImageIcon(
				"ringIcon.png", 28, 28);
		JButton ringButton = new JButton(ringIcon);
		ringButton.setToolTipText("Load ring preset");
		ringButton.setSize(33, 33);
		ringButton.setPreferredSize(new Dimension(33, 33));
		ringButton.setMaximumSize(new Dimension(33, 33));
		// Repeats the ring preset menu handler with its 650 height base.
		ringButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().ring.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.ringPreset.length; i++) {
						Point2D p2d = Settings.ringPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 650) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		tb.add(ringButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon treeIcon = ImgLoader.getInstance().getImageIcon(
				"treeIcon.png", 28, 28);
		JButton treeButton = new JButton(treeIcon);
		treeButton.setToolTipText("Load tree preset");
		treeButton.setSize(33, 33);
		treeButton.setPreferredSize(new Dimension(33, 33));
		treeButton.setMaximumSize(new Dimension(33, 33));
		// Repeats the tree preset menu handler.
		treeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().tree.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set
																// empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.treePreset.length; i++) {
						Point2D p2d = Settings.treePreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 700) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		tb.add(treeButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon starIcon = ImgLoader.getInstance().getImageIcon(
				"starIcon.png", 28, 28);
		JButton starButton = new JButton(starIcon);
		starButton.setToolTipText("Load star preset");
		starButton.setSize(33, 33);
		starButton.setPreferredSize(new Dimension(33, 33));
		starButton.setMaximumSize(new Dimension(33, 33));
		// Repeats the star preset menu handler with its 640 height base.
		starButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!Settings.animate) {
					NetworkPanel.getInstance().star.setSelected(true);
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.startNode = -1;
					Settings.targetNode = -1;
					for (int i = 0; i < Settings.starPreset.length; i++) {
						Point2D p2d = Settings.starPreset[i];
						// center the preset in the current window
						Settings.nodes.add(new Point2D.Double(
								p2d.getX() + (getInstance().getWidth() - 800) / 2,
								p2d.getY() + (getInstance().getHeight() - 640) / 2));
					}
					Controller.getInstance().computeEdges();
				}
			}
		});
		tb.add(starButton);
		tb.addSeparator(new Dimension(40, 1));
		Icon saveIcon = ImgLoader.getInstance().getImageIcon(
				"saveIcon.png", 28, 28);
		JButton saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Save current graph");
		saveButton.setSize(33, 33);
		saveButton.setPreferredSize(new Dimension(33, 33));
		saveButton.setMaximumSize(new Dimension(33, 33));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Runs on a new thread so that the one-second pause below does not freeze the user
				// interface. Apart from the showNodesSaved signal, it saves the graph the same way
				// as the Save menu item.
				new Thread(new Runnable()
				{
					public void run(){
						Settings.nodesSaved = new ArrayList<Point2D>();
						Settings.nodesSaved.addAll(Settings.nodes);
						// The start and target indices are stored too, so the load button can
						// restore them together with the nodes.
						Settings.savedStartNode=Settings.startNode;
						Settings.savedTargetNode=Settings.targetNode;
						Controller.getInstance().computeEdges();
						// showNodesSaved stays true for about one second, long enough for a
						// repaint to show the save, and is then cleared again.
						Settings.showNodesSaved = true;
						getInstance().repaint();
						//animation
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {}
						Settings.showNodesSaved = false;
						//refresh
						instance.repaint();
					}
				}).start();
			}
		});
		tb.add(saveButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon loadIcon = ImgLoader.getInstance().getImageIcon(
				"loadIcon.png", 28, 28);
		JButton loadButton = new JButton(loadIcon);
		loadButton.setToolTipText("Load stored graph");
		loadButton.setSize(33, 33);
		loadButton.setPreferredSize(new Dimension(33, 33));
		loadButton.setMaximumSize(new Dimension(33, 33));
		// Same restore steps as the Load stored graph menu item.
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Settings.nodes = new ArrayList<Point2D>();
				Settings.nodes.addAll(Settings.nodesSaved);
				Settings.startNode=Settings.savedStartNode;
				Settings.targetNode=Settings.savedTargetNode;
				Controller.getInstance().computeEdges();
				getInstance().validate();
				getInstance().repaint();
			}
		});
		tb.add(loadButton);
		tb.addSeparator(new Dimension(40, 1));
		Icon addIcon = ImgLoader.getInstance().getImageIcon(
				"addIcon.png", 28, 28);
		JButton addButton = new JButton(addIcon);
		addButton.setToolTipText("Add node to current graph");
		addButton.setSize(33, 33);
		addButton.setPreferredSize(new Dimension(33, 33));
		addButton.setMaximumSize(new Dimension(33, 33));
		// Repeats the Add node menu handler: the same modal dialog, index parsing and start/target
		// shifting.
		addButton.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent e) {
				final JDialog indexquest;
				indexquest = new JDialog(getInstance(), "Add node", true);
				indexquest.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
				indexquest.setSize(200, 90);
				final JTextField posField = new JTextField(
						"previous to node ?");
				posField.selectAll();
				indexquest.add(posField);
				JButton ok = new JButton("ok");
				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int posToInsert;
						posField.selectAll();
						try {
							posToInsert = Integer.valueOf(posField
									.getSelectedText());
						} catch (NumberFormatException ne) {
							// not a number: append at the end
							posToInsert = Settings.nodes.size();
						}
						// Same rule as in the menu version: only an index inside the list inserts
						// and shifts start and target; anything else appends.
						if (posToInsert >= 0 && posToInsert < Settings.nodes.size()) {
							// shift start and target node indices at or behind
							// the insert position
							if (posToInsert <= Settings.startNode) {
								Settings.startNode++;
							}
							if (posToInsert <= Settings.targetNode) {
								Settings.targetNode++;
							}
							Settings.nodes.add(posToInsert, new Point2D.Double(100, 100));
						} else {
							// A negative position, or one equal to or past the list size, appends
							// the node, so start and target indices stay as they are.
							Settings.nodes.add(new Point2D.Double(100, 100));
						}
						indexquest.dispose();
						Controller.getInstance().computeEdges();
						getInstance().repaint();

					}
				});
				indexquest.add(ok);
				// set correct location
				indexquest.setLocationRelativeTo(getInstance());
				// open the dialog
				indexquest.setVisible(true);
		
			}
		});
		tb.add(addButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon deleteIcon = ImgLoader.getInstance().getImageIcon(
				"deleteIcon.png", 28, 28);
		JButton deleteButton = new JButton(deleteIcon);
		deleteButton.setToolTipText("Delete all nodes");
		deleteButton.setSize(33, 33);
		deleteButton.setPreferredSize(new Dimension(33, 33));
		deleteButton.setMaximumSize(new Dimension(33, 33));
		// Same as the Delete all nodes menu item, but it also turns off the node weight display.
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!Settings.animate) {
					Settings.nodes = new ArrayList<Point2D>(); // set empty
					Settings.targetNode = -1;
					Settings.startNode = -1;
					Settings.tracertCheckboxSelected = false;
					NetworkPanel.getInstance().showRoute
							.setSelected(false);
					Settings.altRouteCheckboxSelected = false;
					NetworkPanel.getInstance().altRoute.setSelected(false);
					Settings.dfsEdges = new ArrayList<>();
					Settings.showNodeWeights = false;
					Controller.getInstance().computeEdges(); // compute the
															// edges
					getInstance().validate();
					getInstance().repaint(); // repaint the canvas
				}
			}
		});
		tb.add(deleteButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon weightIcon = ImgLoader.getInstance().getImageIcon("weightIcon.png",
				28, 28);
		JButton weightButton = new JButton(weightIcon);
		weightButton.setToolTipText("Reset all node weights");
		weightButton.setSize(33, 33);
		weightButton.setPreferredSize(new Dimension(33, 33));
		weightButton.setMaximumSize(new Dimension(33, 33));
		// Delegates the reset to NodeWeightAdministration and leaves the nodes, the edges and the
		// indices unchanged, then lays out and repaints.
		weightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				NodeWeightAdministration.getInstance().resetWeight();
				getInstance().validate();
				getInstance().repaint();
			}
		});
		tb.add(weightButton);
		tb.addSeparator(new Dimension(40, 1));
		Icon sInfoIcon = ImgLoader.getInstance().getImageIcon("sInfoIcon.png",
				28, 28);
		JButton sInfoButton = new JButton(sInfoIcon);
		sInfoButton.setToolTipText("Show informations about graph");
		sInfoButton.setSize(33, 33);
		sInfoButton.setPreferredSize(new Dimension(33, 33));
		sInfoButton.setMaximumSize(new Dimension(33, 33));
		// Toggles the same showInfo flag as the menu item, so the menu and the toolbar always
		// agree.
		sInfoButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showInfo) {
					Settings.showInfo = false;
				} else {
					Settings.showInfo = true;
				}
				getInstance().repaint();
			}
		});
		tb.add(sInfoButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon sWeightIcon = ImgLoader.getInstance().getImageIcon(
				"sWeightIcon.png", 28, 28);
		JButton sWeightButton = new JButton(sWeightIcon);
		sWeightButton.setToolTipText("Show node weights");
		sWeightButton.setSize(33, 33);
		sWeightButton.setPreferredSize(new Dimension(33, 33));
		sWeightButton.setMaximumSize(new Dimension(33, 33));
		// Toggles showNodeWeights, the flag the delete button forces off.
		sWeightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showNodeWeights) {
					Settings.showNodeWeights = false;
				} else {
					Settings.showNodeWeights = true;
				}
				getInstance().repaint();
			}
		});
		tb.add(sWeightButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon coordinateIcon = ImgLoader.getInstance().getImageIcon(
				"coordinateIcon.png", 28, 28);
		JButton coordinateButton = new JButton(coordinateIcon);
		coordinateButton.setToolTipText("Display / hide coordinates");
		coordinateButton.setSize(33, 33);
		coordinateButton.setPreferredSize(new Dimension(33, 33));
		coordinateButton.setMaximumSize(new Dimension(33, 33));
		// Toggles showCoordinates like the View menu item.
		coordinateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showCoordinates) {
					Settings.showCoordinates = false;
				} else {
					Settings.showCoordinates = true;
				}
				getInstance().repaint();
			}
		});
		tb.add(coordinateButton);
		tb.addSeparator(new Dimension(5, 1));
		Icon edgeIcon = ImgLoader.getInstance().getImageIcon(
				"edgeIcon.png", 28, 28);
		JButton edgeButton = new JButton(edgeIcon);
		edgeButton.setToolTipText("Display / hide edges");
		edgeButton.setSize(33, 33);
		edgeButton.setPreferredSize(new Dimension(33, 33));
		edgeButton.setMaximumSize(new Dimension(33, 33));

		// Toggles showEdges like the View menu item; the edges are not recomputed, only shown or
		// hidden.
		edgeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.showEdges) {
					Settings.showEdges = false;
				} else {
					Settings.showEdges = true;
				}
				getInstance().repaint();
			}
		});
		tb.add(edgeButton);
		// No separator is added before this button, so it sits directly next to the edge button.
		Icon contrastIcon = ImgLoader.getInstance().getImageIcon(
				"contrast.png", 28, 28);
		JButton contrastButton = new JButton(contrastIcon);
		contrastButton.setToolTipText("Change color");
		contrastButton.setSize(33, 33);
		contrastButton.setPreferredSize(new Dimension(33, 33));
		contrastButton.setMaximumSize(new Dimension(33, 33));
		// Same colour switch as the Change Color menu item.
		contrastButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (Settings.colorSet == 0) {
					getInstance().getContentPane()
							.setBackground(Color.white);
					Settings.colorSet = 1;
				} else {
					Settings.colorSet = 0;
					getInstance().getContentPane()
							.setBackground(Color.black);
				}
				getInstance().repaint();
			}
		});
		tb.add(contrastButton);
		tb.addSeparator(new Dimension(40, 1));
		Icon fullScreenIcon = ImgLoader.getInstance().getImageIcon(
				"fullscreenIcon.png", 28, 28);

		JButton fullScreenButton = new JButton(fullScreenIcon);
		fullScreenButton.setToolTipText("Change view to fullscreen");
		fullScreenButton.setSize(33, 33);
		fullScreenButton.setPreferredSize(new Dimension(33, 33));
		fullScreenButton.setMaximumSize(new Dimension(33, 33));
		fullScreenButton.addActionListener(new ActionListener() {
	
			// The branch is chosen by Settings.fullscreen, not by the frame's current state.
			// Entering maximises the frame and lays out the network panel again.
			public void actionPerformed(ActionEvent e) {
				if (!Settings.fullscreen) {
					setExtendedState(JFrame.MAXIMIZED_BOTH); 
					NetworkPanel.getInstance().layout();
					Settings.fullscreen = true;
				} else {
					// Leaving returns to a fixed 1024x800 window, whatever size it had before it
					// was maximised, and centres it like the constructor does; e.g. a 1920x1080
					// screen gives (448, 140).
					setExtendedState(JFrame.NORMAL);
							
					Settings.fullscreen = false;
					getInstance().setSize(1024, 800);
					// Settings is updated by hand as well, so values read before the resize
					// listener fires already match the new size.
					Settings.windowWidth = 1024;
					Settings.windowHeight = 800;
					getInstance().setPreferredSize(
							new Dimension(Settings.windowWidth,
									Settings.windowHeight));
					Dimension screenSize = Toolkit
							.getDefaultToolkit().getScreenSize();
					getInstance().setLocation(
							(screenSize.width - Settings.windowWidth) / 2,
							(screenSize.height - Settings.windowHeight) / 2);
					// The frame is hidden and shown again after its size and location change, then
					// laid out and repainted, and the network panel's layout is run again.
					setVisible(false);
					setVisible(true);
					getInstance().validate();
					getInstance().repaint();
					NetworkPanel.getInstance().layout();
				}
			}
		});
		tb.add(fullScreenButton);
		tb.addSeparator(new Dimension(40, 1));
		Icon exitIcon = ImgLoader.getInstance().getImageIcon(
				"exitIcon.png", 28, 28);
		JButton exitButton = new JButton(exitIcon);
		exitButton.setToolTipText("Exit");
		exitButton.setSize(33, 33);
		exitButton.setPreferredSize(new Dimension(33, 33));
		exitButton.setMaximumSize(new Dimension(33, 33));
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same immediate exit as File > Close.
				System.exit(0);
			}
		});
		tb.add(exitButton);
		// Menubar and ToolBar fully generated , add to UI
		JPanel menuAndToolbar = new JPanel(new BorderLayout());
		menuAndToolbar.add(mbar, BorderLayout.CENTER);
		menuAndToolbar.add(tb, BorderLayout.SOUTH);
		this.add(menuAndToolbar, BorderLayout.NORTH);
		// NetworkPanel
		this.add(NetworkPanel.getInstance(),BorderLayout.CENTER);
		// Closing the window ends the program, just like the Close item and the exit button.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.addComponentListener(new ComponentListener() {
			public void componentShown(ComponentEvent event) {
			}

			// Keeps Settings.windowWidth and windowHeight equal to the frame's real size after
			// every resize, then lays out the network panel again; the other three events are
			// deliberately left empty.
			public void componentResized(ComponentEvent event) {
				Settings.windowHeight = event.getComponent().getHeight();
				Settings.windowWidth = event.getComponent().getWidth();
				 NetworkPanel.getInstance().layout();
			}

			public void componentMoved(ComponentEvent event) {
			}

			public void componentHidden(ComponentEvent event) {
			}
		});
		// The window icon is set, then the frame is shown, only after every component and listener
		// is in place, so the first call to getInstance opens a finished window.
		ImageIcon ic =ImgLoader.getInstance().getImageIcon("logo.png");
		this.setIconImage(ic.getImage());
		this.setVisible(true);
	}

	/**
	 * Returns the single main window, creating it on first use.
	 */
	public static JFrame getInstance() {
		// Created on the first call only; since the constructor ends with setVisible(true), that
		// first call also opens the window.
		if (instance == null) {
			instance = new Gui();
		}
		return instance;
	}
}
