/*
 * Lets the user write a mood post, pick pictures from the shared Bimp.tempSelectBitmap selection
 * and choose whether it is visible nearby. Send checks the text, sets isClick, disables back and
 * calls upload, which runs progressLoading on a Timer thread; there the blocking ImageTool.upload
 * sets isOk. The timer task then posts message 291 to the main-thread Handler, which reports the
 * result and on success returns to MoodI. Tapping the grid opens AllAlbumPic with the current
 * text, which comes back in the "content" extra and is restored by show().
 */
package believe.can.woxiangwoxing.i;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.adapter.PicAddAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.dao.DBMyMood;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.pics.AllAlbumPic;
import believe.can.woxiangwoxing.pics.Bimp;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * <p/>Title: MoodWrite.java
 * <p/>Description: 心情动态编写界面
 */
public class MoodWrite extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout show = null;
    private TextView back = null;
    private TextView publish = null;
    private EditText saysay = null;
    private ImageView show1 = null;
    private GridView views = null;
    private PicAddAdapter adapter = null;
    /**
     * Starts false, so a post is sent with visiableToNearby "0" unless the user toggles it.
     */
    private boolean isShow = false;
    private Timer time = null;
    private Timer time1 = null;
    /**
     * Counts grid refreshes done by update(), at most the size of the picture selection.
     */
    private int count = 0;
    private DBMyMood db = null;
    /**
     * isOk holds the upload result and isClick records that a send was started; back navigation
     * depends on both.
     */
    private boolean isOk = false;
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_sendmotion);
        findView();
        show();
        setListener();
    }

    //初始化组件
    @Override
    protected void findView() {
        back = (TextView) findViewById(R.id.back);
        publish = (TextView) findViewById(R.id.send);
        saysay = (EditText) findViewById(R.id.myMotions);
        show1 = (ImageView) findViewById(R.id.showI);
        show = (LinearLayout) findViewById(R.id.show);
        views = (GridView) findViewById(R.id.moodPic);
    }

    //设置组件监听器
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        publish.setOnClickListener(this);
        show.setOnClickListener(this);
        views.setOnItemClickListener(this);
    }

    //按钮单击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // Before any send, back clears the selection and leaves; after a send it leaves only
            // if the upload succeeded, otherwise the back text stays disabled.
            if(!isClick) {
                Bimp.tempSelectBitmap.clear();
                open(MoodI.class);
            }else{
                if(isOk) {
                    back.setEnabled(true);
                    Bimp.tempSelectBitmap.clear();
                    open(MoodI.class);
                }else{
                    back.setEnabled(false);
                }
                // time1 is set only by update(), so it may still be null here.
                if(null != time1) {
                    time1.cancel();
                }
            }
            break;
        case R.id.show:
            // Each tap flips isShow and swaps the icon; progressLoading reads isShow for
            // visiableToNearby.
            if(isShow) {
                show1.setImageResource(R.drawable.check_yes);
                isShow = false;
            }else{
                show1.setImageResource(R.drawable.check_no);
                isShow = true;
            }
            break;
        case R.id.send:
            // Empty or whitespace content is refused here, on the main thread, before anything
            // is sent.
            if(TextUtils.isEmpty(saysay.getText().toString().trim())) {
                toast("亲，还是输入一个心情动态吧^_^(输入内容不能为空)!");
                break;
            }
            // isClick and the disabled back text are set before upload starts, so back cannot
            // leave while the upload runs.
            isClick = true;
            back.setEnabled(false);
            upload();
            break;
        }
    }

    //加载数据
    @Override
    protected void progressLoading() {
        // Runs on the Timer thread from upload(), so the blocking upload stays off the UI thread.
        // send only starts it with content.
        if(!TextUtils.isEmpty(saysay.getText().toString().trim())) {
            // Parameters: user id, trimmed text, the nearby flag, then the common fields added by
            // fillValues.
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("uid", sp.getId());
            values.put("content", saysay.getText().toString().trim());
            if(isShow) {
                values.put("visiableToNearby", "1");
            }else{
                values.put("visiableToNearby", "0");
            }
            values = fillValues(values);
            // One file per selected picture, in selection order; with 3 pictures f holds indexes 0
            // to 2, none when nothing is selected.
            File f[] = new File[Bimp.tempSelectBitmap.size()];
            for(int i=0,len=f.length; i<len; i++) {
                f[i] = new File(Bimp.tempSelectBitmap.get(i).getImagePath());
            }

            // The boolean result becomes isOk, which the 291 handler and the back handlers read
            // afterwards.
            if(ImageTool.upload(Constanst.MOOD_PIC, values, f, "imgs")) {
                isOk = true;
                // values is cleared on both outcomes.
                values.clear();
            }else{
                isOk = false;
                values.clear();
            }
            db = new DBMyMood(this);
        }

    }

    //初始化数据
    private void show() {
        // The extras are null on a plain launch; after the album picker they bring back the text
        // typed before leaving.
        Bundle bun = getIntent().getExtras();
        if(null != bun) {
            saysay.setText(bun.getString("content"));
        }
        adapter = new PicAddAdapter(this);
        views.setAdapter(adapter);
    }

    //定时更新GridView组件
    @SuppressWarnings("unused")
    public void update() {
        // A one-shot task (delay 0, no period): each run adds at most one to count and posts 564,
        // which makes the Handler notify the grid adapter.
        time1 = new Timer();
        time1.schedule(new TimerTask() {
            public void run() {
                if(count < Bimp.tempSelectBitmap.size()) {
                    count++;
                    hand.sendEmptyMessage(564);
                }
            }
        },0);
    }

    //上传图片
    private void upload() {
        // The task runs once on the Timer thread, then posts 291 so the result is handled on the
        // main thread.
        time = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                progressLoading();
                Message msg = hand.obtainMessage();
                msg.what = 291;
                hand.sendMessage(msg);
            }
        };
        time.schedule(task,0);
    }

    //释放资源
    @Override
    protected void release() {
        back = null;
        publish = null;
        saysay = null;
        show1 = null;
        show = null;
        views = null;
        isShow = false;
        db = null;
        System.gc();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    //更新组件
    @SuppressLint("HandlerLeak")
    private Handler hand = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 564:
                adapter.notifyDataSetChanged();
                break;

            case 291:
                // Cancelling ends the timer's background thread now that its one task is done.
                time.cancel();
                // back is null only after release(), so a result arriving after destruction is
                // ignored.
                if(null == back) {
                    break;
                }
                // The timer is cancelled on either outcome; on success back is re-enabled and the
                // selection is cleared before leaving.
                if(isOk) {
                    toast("恭喜您，心情动态发表成功！");
                    back.setEnabled(true);
                    Bimp.tempSelectBitmap.clear();
                    open(MoodI.class);
                }else{
                    toast();
                }
                break;

            }
        }

    };

    //Item单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Any grid position opens the album picker; "which" 1 and the trimmed text go with it so
        // show() can restore the text.
        Bundle bun = new Bundle();
        bun.putInt("which", 1);
        bun.putString("content", saysay.getText().toString().trim());
        open(AllAlbumPic.class, bun);
    }

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rules as the back text in onClick.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isClick) {
                Bimp.tempSelectBitmap.clear();
                open(MoodI.class);
            }else{
                if(isOk) {
                    back.setEnabled(true);
                    Bimp.tempSelectBitmap.clear();
                    open(MoodI.class);
                }else{
                    back.setEnabled(false);
                }
                if(null != time1) {
                    time1.cancel();
                }
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    //重写重启函数
    @Override
    protected void onRestart() {
        // Refreshes the picture grid when the activity comes back, e.g. from AllAlbumPic opened by
        // onItemClick.
        adapter.refresh(this,false);
        super.onRestart();
    }
}
