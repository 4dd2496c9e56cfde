/*
 * Keeps one lazily created instance holding three media players loaded from classpath resources,
 * keyed by the byte ids 5, 7 and 8. The constructor loads all three at once; restart rewinds and
 * replays a player by id, while stop halts only the select player. A player that fails to load
 * stays null and is skipped afterwards.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
	private Player selectPlayer;

	private Player firePlayer;

	private Player destroyPlayer;

	private SoundManager() {
		// Id 5 loops indefinitely (loop count -1); ids 7 and 8 play once per start.
		loadPlayer((byte) 5, -1, "audio/midi");
		loadPlayer((byte) 7, 1, "audio/x-wav");
		loadPlayer((byte) 8, 1, "audio/midi");
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	private void loadPlayer(byte id, int loopCount, String type) {
		String name = "";
		switch (id) {
		case 5:
			name = "mid_select2.mid";
			break;
		case 7:
			name = "wav_fire.wav";
			break;
		case 8:
			name = "wav_destroy.mid";
			break;
		}
		// Resources are resolved from the classpath root by prepending a slash.
		InputStream inputStream = getClass().getResourceAsStream(
				new StringBuffer("/").append(name).toString());
		switch (id) {
		case 5:
			try {
				// An already loaded player is kept, so loading the same id twice creates no second
				// player; prefetch acquires resources up front so later starts have less delay.
				if (selectPlayer != null) {
					break;
				}
				selectPlayer = Manager.createPlayer(inputStream, type);
				selectPlayer.prefetch();
				selectPlayer.setLoopCount(loopCount);
			} catch (Exception exc) {
				System.out.println("---------sound is error!----------");
			}
			break;

		case 7:
			try {
				if (firePlayer != null) {
					break;
				}
				firePlayer = Manager.createPlayer(inputStream, type);
				firePlayer.prefetch();
				firePlayer.setLoopCount(loopCount);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			break;

		case 8:
			try {
				if (destroyPlayer != null) {
					break;
				}
				destroyPlayer = Manager.createPlayer(inputStream, type);
				destroyPlayer.prefetch();
				destroyPlayer.setLoopCount(loopCount);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			break;
		}
	}

	public final void restart(byte id) {
		switch (id) {
		case 5:
			if (selectPlayer != null) {
				try {
					// Rewinding before stop and start makes each call replay the sound from the
					// beginning even if it is still playing.
					selectPlayer.setMediaTime(0L);
					selectPlayer.stop();
					selectPlayer.start();
				} catch (MediaException me) {
					me.printStackTrace();
				}
			}
			break;
		case 7:
			if (firePlayer != null) {
				try {
					firePlayer.setMediaTime(0L);
					firePlayer.stop();
					firePlayer.start();
				} catch (MediaException me) {
					me.printStackTrace();
				}
			}
			break;
		case 8:
			if (destroyPlayer != null) {
				try {
					destroyPlayer.setMediaTime(0L);
					destroyPlayer.stop();
					destroyPlayer.start();
				} catch (MediaException me) {
					me.printStackTrace();
				}
			}
			break;
		}
	}

	// Only the select (background) player is stopped, whatever the id.
	public final void stop(byte id) {
		if (selectPlayer != null) {
			try {
				selectPlayer.stop();
			} catch (MediaException me) {
				me.printStackTrace();
			}
		}
	}

	private static SoundManager instance = null;
}
