/*
 * Arms one-shot alarms that deliver a broadcast to the nested Receiver, which then calls onPing()
 * on the object returned by f.a(). a(Context) creates the single manager from the first context
 * given. a(int) schedules the next alarm a given number of milliseconds ahead. The static
 * scheduled flag stays true from that call until the receiver fires. Each call arms one alarm, and
 * nothing in this class re-arms it after it fires.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.f;
import anet.channel.util.ALog;

import java.util.Calendar;

public final class HeartbeatManager {
    private static HeartbeatManager instance = null;

    private static final int[] INTERVALS = { 20, 65, 70 }; // 心跳间隔

    private PendingIntent pendingIntent;
    private Context context;
    private int index;
    private long lastTime;
    private boolean enabled = false;

    private AlarmManager alarmManager;
    private static boolean scheduled = false;
    private int backoffs[] = new int[3];

    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            index = 0;
            lastTime = System.currentTimeMillis();
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            ALog.b("HeartbeatManager", null, e, new Object[0]);
        }
    }

    /**
     * The first context passed in is kept; later calls return the existing manager and ignore
     * their argument.
     */
    public synchronized static HeartbeatManager a(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    /**
     * index is set only in the constructor, to 0, so this returns the first entry of INTERVALS.
     */
    public final int a() {
        return INTERVALS[index];
    }

    public final synchronized void a(int interval) {
        if (alarmManager == null) {
            return;
        }

        if (lastTime < 0) {
            lastTime = System.currentTimeMillis();
        }
        // Built once and reused; a new alarm with the same PendingIntent replaces the pending one
        // instead of adding a second.
        if (pendingIntent == null) {
            Intent intent = new Intent(context, Receiver.class);
            intent.setAction("anetwork.channel.intent.action.COMMAND");
            intent.putExtra("command", 1);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }

        if (ALog.a(ALog.Level.D)) {
            ALog.a("heartbeat interval:" + interval + " ms", null, new Object[0]);
        }
        // The calendar only adds interval to the current elapsed-realtime clock, e.g. 100000 +
        // 20000 = 120000, which becomes the trigger time for the ELAPSED_REALTIME alarm.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(SystemClock.elapsedRealtime());
        c.add(Calendar.MILLISECOND, interval);
        // From API 19 set() may be deferred by the system, so an exact alarm is tried first.
        if (Build.VERSION.SDK_INT >= 19) {
            boolean exact = false;
            try {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, c.getTimeInMillis(), pendingIntent);
                exact = true;
            } catch(Exception e){
                ALog.c(e.toString(), null);
                e.printStackTrace();
            } finally {
                // fall back to an inexact alarm when the exact one could not be set
                if (!exact) {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, c.getTimeInMillis(), pendingIntent);
                }
            }
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, c.getTimeInMillis(), pendingIntent);
        }
        scheduled = true;
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ALog.a("[onReceive]", null, new Object[0]);
            scheduled = false;
            String action = intent.getAction();
            if ("anetwork.channel.intent.action.COMMAND".equals(action)) {
                int command = intent.getIntExtra("command", -1);
                // A missing command extra reads as -1, so only an explicit 1 triggers a ping.
                if (command == 1) {
                    f.a().onPing();
                }
            }
        }
    }
}
