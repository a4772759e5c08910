// Stand-in for the anet network SDK's session centre anet.channel.f (the SDK and its servers can't
// be had here): HeartbeatManager asks it to ping on each heartbeat. The stand-in holds no network
// sessions, so it only counts the pings.
package anet.channel;

public class f {
	private static f instance = new f();

	public static f a() {
		return instance;
	}

	public int pings = 0;

	public void onPing() {
		pings++;
	}
}
