import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Starts BombomMIDlet once per test JVM in MicroEmulator's headless mode and drives its GameCanvas. */
final class Emulator {
    private static GameCanvas canvas;

    static synchronized GameCanvas canvas() throws InterruptedException {
        if (canvas == null) {
            Thread t = new Thread(() -> org.microemu.app.Headless.main(
                    new String[] {"--usesystemclassloader", "BombomMIDlet"}));
            t.setDaemon(true);
            t.start();
            for (int i = 0; i < 200 && canvas == null; i++) {
                Thread.sleep(50);
                try {
                    if (Display.getDisplay(BombomMIDlet.instance).getCurrent() instanceof GameCanvas) {
                        canvas = (GameCanvas) Display.getDisplay(BombomMIDlet.instance).getCurrent();
                    }
                } catch (RuntimeException notYetStarted) {
                    // the MIDlet's context is not registered yet
                }
            }
        }
        return canvas;
    }

    /** Paints one frame off screen, as the canvas' own thread does. */
    static void paint() throws InterruptedException {
        Graphics g = Image.createImage(240, 320).getGraphics();
        canvas().paint(g);
    }

    static void press(int key) throws InterruptedException {
        canvas().keyPressed(key);
        canvas().keyReleased(key);
        Thread.sleep(150);
    }

    /** Lets the game run its frames until GameCanvas.state is the one wanted. */
    static boolean waitFor(int state) throws InterruptedException {
        for (int i = 0; i < 750 && GameCanvas.state != state; i++) {
            Thread.sleep(20);
        }
        return GameCanvas.state == state;
    }
}
