public final class SoundTable {
	private String[][] soundFiles;
	private static SoundTable instance;

	public static SoundTable getInstance() {
		if (instance == null) {
			instance = new SoundTable();
		}
		return instance;
	}

	private SoundTable() {
		soundFiles = new String[][] {
			{"/wav_lightning.wav", "audio/x-wav"},
			{"/wav_arcane.wav", "audio/x-wav"},
			{"/wav_ice.wav", "audio/x-wav"},
			{"/wav_redfire.wav", "audio/x-wav"},
			{"/wav_wind.wav", "audio/x-wav"},
			{"/wav_tree.wav", "audio/x-wav"}};

	}
}
