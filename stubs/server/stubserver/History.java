package stubserver;

/**
 * The server replacement's the light/grey records derived from exchanges, verdicts and blocks (the history issue).
 */
public class History {

	static void register() {
	}
}
