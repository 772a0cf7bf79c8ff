package view;

/**
 * Child program for the exit test: starts NeSi through its main, presses the toolbar's Exit
 * button ("exit") or File > Close ("close"), and ends with code 3 if the program stays open.
 */
public class ExitRun {
	public static void main(String[] args) throws Exception {
		Ui.start();
		Ui.pressLater("exit".equals(args[0]) ? Ui.tool("Exit") : Ui.menu("File", "Close"));
		// Gives the exit 20 seconds. The parent waits 30, so code 3 gets reported.
		Thread.sleep(20000);
		System.exit(3);
	}
}
