/**
 * Thread that asks the platform to open a fixed web address, ignoring any failure.
 */
final class OpenUrlThread extends Thread {

    OpenUrlThread(GameScreen2 screen2) {

    }

    public final void run()  {
        try {
			BombomMIDlet.instance.platformRequest("http://portal.example/gamecms/go/jpgd");
		} catch (Exception e) {

		}
    }
}
