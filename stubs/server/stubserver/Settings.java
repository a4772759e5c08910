package stubserver;

/**
 * The server replacement's account settings, feedback, the flags the map and settings screens switch, the current version (the settings issue).
 */
public class Settings {

	static void register() {
	}
}
