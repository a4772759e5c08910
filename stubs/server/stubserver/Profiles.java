package stubserver;

/**
 * The server replacement's profiles with photos, moods with pictures and comments (the notes and me-tab issues).
 */
public class Profiles {

	static void register() {
	}
}
