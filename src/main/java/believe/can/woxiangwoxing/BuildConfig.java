package believe.can.woxiangwoxing;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
