/*
 * Receives push messages and notifications from the Alibaba push SDK. A plain message is shown as
 * a short toast and then passed to the base class. For a notification whose extras carry a uid,
 * the sender is written to the local database through DBGet.addGet. The extras map of every
 * notification is kept in a static field that getInfo exposes. The private chain showNotify,
 * findView and setNotifyConfi builds a custom RemoteViews notification with an avatar, title, time
 * and text, and picks one of four screens to open.
 */
package believe.can.woxiangwoxing.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBGet;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.message.Messagess;
import believe.can.woxiangwoxing.message.OppsiteOption;
import believe.can.woxiangwoxing.message.TaWants;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * check message from aliyun
 */
public class MessageHelp extends MessageReceiver {

    /**
     * Shared by all receiver instances. It is null until the first notification, and afterwards it
     * refers to the map the SDK passed in the latest onNotification call.
     */
    private static Map<String, String> map = null;
    
    private String path = null;
    private Bitmap bit = null;
    /**
     * Replaced with a new DBGet on every onNotification and showNotify call.
     */
    private DBGet db = null;

    public MessageHelp() {

    }

    public static Map<String, String> getInfo() {
        return map;
    }

    @Override
    public void onHandleCall(Context ctx, Intent intent) {
      super.onHandleCall(ctx, intent);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Title and content are joined with three spaces, and a null part shows as the text null.
        Toast.makeText(context, cPushMessage.getTitle()+"   "+cPushMessage.getContent(), Toast.LENGTH_SHORT).show();
        super.onMessage(context, cPushMessage);
    }

    @Override
    protected void onNotification(Context context, String title, String summary,
                                  Map<String, String> extraMap) {
    	// Notifications without a uid skip the database write but still update the shared map.
    	// With a uid present, uid must parse as an int and eid as a long. A missing or non-numeric
    	// value throws NumberFormatException before the base class runs.
    	if(extraMap.containsKey("uid")){
	    	db = new DBGet(context);
	    	Log.i("NiH---", "NiH---222www"+extraMap.get("eid"));
	    	// The four branches differ only in the nickname and avatar arguments. A missing
	    	// head_img is replaced by the string "drawable", and a missing nickname by the value
	    	// stored under the empty key.
	    	if(extraMap.containsKey("head_img")){
	    		if(extraMap.containsKey("nickname")){
	
	    			db.addGet(Integer.valueOf(extraMap.get("uid")),Long.valueOf(extraMap.get("eid")),extraMap.get("nickname"),extraMap.get("head_img"),extraMap.get("title"));
	    		}else{
	    			db.addGet(Integer.valueOf(extraMap.get("uid")),Long.valueOf(extraMap.get("eid")),extraMap.get(""),extraMap.get("head_img"),extraMap.get("title"));
	    		}
	    	}else{
	    		if(extraMap.containsKey("nickname")){
	
	    			db.addGet(Integer.valueOf(extraMap.get("uid")),Long.valueOf(extraMap.get("eid")),extraMap.get("nickname"),"drawable",extraMap.get("title"));
	    		}else{
	    			db.addGet(Integer.valueOf(extraMap.get("uid")),Long.valueOf(extraMap.get("eid")),extraMap.get(""),"drawable",extraMap.get("title"));
	    		}
	    	}
    	}
    	map = new HashMap<String, String>();
    	// After this line map is extraMap itself, not a copy, so later changes to that map show
    	// through getInfo.
    	map = extraMap;
        super.onNotification(context, title, summary, extraMap);
    }


    /**
     * In the foreground, which selects the screen: 0 opens Messages, 1 opens TaWants with the uid
     * as "id", 2 opens OppsiteOption and 3 opens Messagess with the eid. Type 0 also stores the
     * sender in the database, both in the foreground and in the background.
     */
    private void showNotify(Context c, String title, String msg, String pic, int which,Map<String, String> map){
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        db = new DBGet(c);
        Intent i = null;
        if( SysUtil.isForeground()){//前台
            i = new Intent();
            // "go" is set directly and again through the bundle. putExtras merges the bundle, so
            // both entries hold the same number.
            i.putExtra("go",which);
            Bundle bun = new Bundle();
            bun.putInt("go",which);
            switch (which){
	            case 0://消息推送
	            	db.addGet(Integer.valueOf(map.get("uid")),Long.parseLong(map.get("eid")),map.get("nickname"),map.get("head_img"),map.get("title"));
	            	i.putExtras(bun);
	            	i.setClass(c.getApplicationContext(), Messages.class);
	            	break;
	            case 1:
	            	bun.putString("id", map.get("uid"));
                    i.putExtras(bun);
                    i.setClass(c.getApplicationContext(), TaWants.class);
                    break;
	            case 2:
	            	i.putExtras(bun);
	            	i.setClass(c.getApplicationContext(), OppsiteOption.class);
	            	break;
	            case 3:
	            	bun.putString("eid", map.get("eid"));
                    i.putExtras(bun);
	            	i.setClass(c.getApplicationContext(), Messagess.class);
	            	break;
            }
        }else{
        	if(which == 0){
        		db.addGet(Integer.valueOf(map.get("uid")),Long.parseLong(map.get("eid")),map.get("nickname"),map.get("head_img"),map.get("title"));
        	}
        }
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent Pi = PendingIntent.getActivity(c, 0, i, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder noti = setNotifyConfi(c,title,msg,pic,Pi);
        Notification noty = noti.getNotification();
        noty.flags = -1;
        // Because the id is always 0, each new notification replaces the one shown before it.
        manager.notify(0, noty);
        c.startActivity(i);
    }

    /**
     * The avatar is looked up at CACHE_PATH plus the md5 of pic. If loadImage returns null, the
     * user drawable is shown. When the callback delivers a bitmap, it is set on the same
     * RemoteViews.
     */
    private RemoteViews findView(Context c,String title,String msg,String pic){
        RemoteViews view = new RemoteViews(c.getPackageName(), R.layout.notification);

        path = Constanst.CACHE_PATH.concat(ImageTool.md5(pic));
        bit = ImageTool.loadImage(path,pic, new ImageTool.ImageCallback() {
            @Override
            public void loadImage(Bitmap bitmap, String imgPath) {
                view.setImageViewBitmap(R.id.notiImg,bitmap);
            }
        });
        if(bit == null){
            view.setImageViewResource(R.id.notiImg, R.drawable.user);
        }else{
            view.setImageViewBitmap(R.id.notiImg,bit);
        }
        view.setTextViewText(R.id.notiTitle,title);
        view.setTextViewText(R.id.notiTime, CommonTool.formatTime(System.currentTimeMillis()));
        view.setTextViewText(R.id.notiMsg,msg);

        return view;
    }

    private NotificationCompat.Builder setNotifyConfi(Context c,String title,String msg,String pic,PendingIntent Pi){
        NotificationCompat.Builder noti = new NotificationCompat.Builder(c);
        noti.setAutoCancel(true);
        noti.setContent(findView(c,title,msg,pic));
        noti.setContentIntent(Pi);
        // Ongoing stops the user from swiping the notification away, while auto-cancel still
        // removes it when it is tapped.
        noti.setOngoing(true);
        // The LED blinks in the myblue colour, 700 ms on and 500 ms off.
        noti.setLights(c.getResources().getColor(R.color.myblue), 700, 500);
        noti.setOnlyAlertOnce(true);
        noti.setDefaults(Notification.DEFAULT_ALL);
        noti.setWhen(System.currentTimeMillis());
        // The pattern alternates wait and vibrate times, starting with a wait. ls[0] stays 0, so
        // the device vibrates 700 ms at once, pauses 400 ms, then vibrates 1500 ms.
        long[] ls = new long[4];
        ls[1] = 700;
        ls[2] = 400;
        ls[3] = 1500;
        noti.setVibrate(ls);
        return noti;
    }
}
