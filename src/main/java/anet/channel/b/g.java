/*
 * Holds one shared map from protocol key to plugin object, filled when the nested holder first
 * loads by instantiating each class in f.a; a() returns the instance and a(String) looks a plugin
 * up by key.
 */
package anet.channel.b;

import anet.channel.util.ALog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class g {

    /**
     * Thread safe singleton holder, the instance is created when the holder class is first loaded
     */
    private static final class Holder {
        static g instance = new g();
        static {
            for (Map.Entry<String, Class<? extends a>> entry : f.a.entrySet()) {
                try {
                    a plugin = entry.getValue().newInstance();
                    instance.plugins.put(entry.getKey(), plugin);
                } catch (Exception e) {
                    ALog.b("instantiate plugin failed.", null, e, new Object[0]);
                }
            }
        }
    }

    public static g a() {
        return Holder.instance;
    }

    private g() {
    }


    private ConcurrentHashMap<String, a> plugins = new ConcurrentHashMap<String, a>();

    public final <T extends a> T a(String protocol) {
        return (T) plugins.get(protocol);
    }
}
