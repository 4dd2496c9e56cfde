/**
 * Lazily created single instance that holds six pairs of a WAV resource path and its audio/x-wav
 * MIME type, which the private constructor fills.
 */
public final class Music {
	private String[][] soundFiles;
	private static Music instance;

	public static Music getInstance() {
		if (instance == null) {
			instance = new Music();
		}
		return instance;
	}

	private Music() {
		soundFiles = new String[][] {
			{"/wav_lightning.wav", "audio/x-wav"},
			{"/wav_arcane.wav", "audio/x-wav"},
			{"/wav_ice.wav", "audio/x-wav"},
			{"/wav_redfire.wav", "audio/x-wav"},
			{"/wav_wind.wav", "audio/x-wav"},
			{"/wav_tree.wav", "audio/x-wav"}};

	}
}
