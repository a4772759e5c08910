package stubserver;

/**
 * The server replacement's the real-name check (the pictures issue).
 */
public class Pictures {

	static void register() {
	}
}
