/*
 * Application entry point: the constructor publishes itself through the static instance and builds
 * the canvas, whose loop thread starts at once. startApp shows that canvas and pauseApp stops
 * sound channel 5.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BombomMIDlet extends MIDlet{
	private GameCanvas gameCanvas;
  /**
   * Other code reaches the MIDlet through this static, to exit or to open a link.
   */
  public static BombomMIDlet instance;
	public BombomMIDlet() {
		BombomMIDlet.instance = this;
		gameCanvas = new GameCanvas();
	}

	protected void destroyApp(boolean unconditional) {

	}

	protected void pauseApp() {
		SoundManager.getInstance().stop((byte) 5);

	}

  protected void startApp() {
    Display.getDisplay(this).setCurrent(gameCanvas);
  }
  public final void exitGame() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
    gameCanvas = null;
  }

}
