// Stand-in for the anet network SDK's plugin registry anet.channel.b.f (the SDK can't be had
// here): protocol -> plugin class, read by anet.channel.b.g. The stand-in registers no plugins.
package anet.channel.b;

import java.util.HashMap;
import java.util.Map;

public class f {
	public static final Map<String, Class<? extends a>> a = new HashMap<String, Class<? extends a>>();
}
