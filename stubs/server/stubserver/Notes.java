package stubserver;

/**
 * The server replacement's marks between users, labels and who is searchable, blocks and reports (the notes issue).
 */
public class Notes {

	static void register() {
	}
}
