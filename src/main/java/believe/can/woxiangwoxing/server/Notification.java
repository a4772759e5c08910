package believe.can.woxiangwoxing.server;

import android.content.Intent;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuNotes;
import believe.can.woxiangwoxing.base.BaseApplication;
import believe.can.woxiangwoxing.tool.LoginHelp;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * Decides for each incoming chat message whether its notification is quiet, vibrates or plays
 * sound.
 */
public class Notification extends IMNotification{
    /**
     * These flags are static, so each setter changes the behaviour of every instance.
     */
    private static boolean mNeedQuiet=false;
    private static boolean mNeedVibrator=true;
    private static boolean mNeedSound=true;

    public Notification(Pointcut p) {
        super(p);
    }

    public static void init(){
    	// Does nothing if LoginHelp has no IM kit yet, so call this after the kit exists.
    	YWIMKit kit=LoginHelp.getInstance().getIMKit();
    	if(kit!=null){
	        kit.setEnableNotification(true);//开启通知栏推送
	        kit.setAppName("鹅毛");//设置app名字
	        kit.setResId(R.drawable.user);//设置app图标
	        //新建一个Intent，在打开Notification时会用到
	        Intent intent = new Intent(BaseApplication.getContext(),MenuNotes.class);
	        kit.setNotificationIntent(intent);
    	}
    }

    public void setNeedQuiet(boolean needQuiet) {
        this.mNeedQuiet = needQuiet;
    }

    public void setNeedVibrator(boolean needVibrator) {
        this.mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        this.mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation,YWMessage message) {
        //群消息静音
        if (conversation.getConversationType() == YWConversationType.Tribe)
            return true;
        // Conversations that are not tribes fall back to the shared flags.
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation,YWMessage message) {
        //群消息不震动
        if (conversation.getConversationType() == YWConversationType.Tribe)
            return false;
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation,YWMessage message) {
        //群消息不播放声音
        if (conversation.getConversationType() == YWConversationType.Tribe)
            return false;
        return mNeedSound;
    }
}
