package stubserver;

/**
 * The server replacement's stores per user, their pictures, and stores near a point (the stores issue).
 */
public class Stores {

	static void register() {
	}
}
