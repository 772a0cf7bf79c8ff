package controller;

import view.Gui;

public class NetzwerkSimulation {
	
	/**
	 * Controller is created first on the main thread; the GUI is built on a separate thread
	 * afterwards.
	 */
	public static void main(String[] args) {
		//Initiate the Controller
		Controller.getInstance();
		
		//Start a Thread for the Gui
		new Thread(new Runnable() {
			@Override
			public void run() {
				Gui.getInstance();
			}
		}).start();
	}
}
