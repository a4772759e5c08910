package stubserver;

/**
 * The server replacement's players near a user, invitations and moves (the game issue).
 */
public class Games {

	static void register() {
	}
}
