import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/** Starts BombomMIDlet once per test JVM in MicroEmulator's headless mode and drives its GameCanvas. */
final class Emulator {
    private static GameCanvas canvas;

    /**
     * Synchronized so that two callers cannot start two emulators; the first caller starts it and
     * later calls reuse the canvas.
     */
    static synchronized GameCanvas canvas() throws InterruptedException {
        if (canvas == null) {
            Thread t = new Thread(() -> org.microemu.app.Headless.main(
                    new String[] {"--usesystemclassloader", "BombomMIDlet"}));
            // A daemon thread, so the emulator does not keep the test JVM alive after the last
            // test.
            t.setDaemon(true);
            t.start();
            // Polls for at most 200 × 50 ms = 10 s, and returns null if GameCanvas never became
            // current by then.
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

    /** Runs r on the emulator's event thread, in turn with its key and paint events, as a phone does. */
    static void serially(Runnable r) throws InterruptedException {
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(BombomMIDlet.instance).callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
            done.countDown();
        });
        // A call that never runs fails the test after 10 s instead of hanging it.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread did not run the call");
        }
        // Rethrown on the test thread, because a Throwable left on the event thread would not fail
        // the JUnit test.
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** Paints one frame off screen, as the canvas' own repaint does. */
    static void paint() throws InterruptedException {
        final GameCanvas c = canvas();
        // 240 × 320 is the size of the off-screen image the frame is drawn on.
        serially(() -> c.paint(Image.createImage(240, 320).getGraphics()));
    }

    static void press(int key) throws InterruptedException {
        final GameCanvas c = canvas();
        serially(() -> {
            c.keyPressed(key);
            c.keyReleased(key);
        });
        // The 150 ms pause gives the game's own frames time to act on the key before the caller
        // checks state.
        Thread.sleep(150);
    }

    /** Lets the game run its frames until GameCanvas.state is the one wanted. */
    static boolean waitFor(int state) throws InterruptedException {
        // Waits at most 750 × 20 ms = 15 s.
        for (int i = 0; i < 750 && GameCanvas.state != state; i++) {
            Thread.sleep(20);
        }
        return GameCanvas.state == state;
    }
}
