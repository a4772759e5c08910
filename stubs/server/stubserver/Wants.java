package stubserver;

/**
 * The server replacement's wants (requests) that users send, accept, answer and close, and their exchanges and verdicts (the map, messages and history issues).
 */
public class Wants {

	static void register() {
	}
}
