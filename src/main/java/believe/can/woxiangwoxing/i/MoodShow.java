/*
 * Shows one mood post in detail and lets the viewer comment on it, reply to other comments, browse
 * its pictures and answer the accept/ignore bar. onCreate binds the views, then progressLoading
 * fetches the post with MoodParser and fills the header, the counters, the comment list and the
 * picture grid. start registers a local receiver for "believe.can.option", the same action
 * sendOption broadcasts, so hiding the bar reaches every registered instance. The launch extras in
 * bun drive the whole screen ("id", "show", "which", "pics"). release unregisters the receiver and
 * nulls the views, and the async callbacks check for that before touching the UI.
 */
package believe.can.woxiangwoxing.i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MoodTa;
import believe.can.woxiangwoxing.adapter.CommandAdapter;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.MoodParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.DialogTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CommandPopupWindow;
import believe.can.woxiangwoxing.view.PicShowPopupWindow;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * <p/>
 * Title: MoodShow.java
 * <p/>
 * Description: 心情动态显示界面
 */
public class MoodShow extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        DialogTool.OnAcceptListener, DialogTool.OnIgnoreListenr {

    /**
     * Bound in findView(); release() sets all of these to null, so callbacks that can finish after
     * onDestroy must check a view before using it.
     */
    private TextView back = null;
    private TextView name = null;
    private TextView title = null;
    private TextView time = null;
    private TextView commandNum = null;
    private TextView all = null;
    private TextView masonry = null;
    private TextView glod = null;
    private TextView sivle = null;
    private TextView red = null;
    private TextView ignore = null;
    private TextView accept = null;
    private ImageView pic = null;
    private ImageView ops = null;
    private ImageView faces = null;
    private ImageView send = null;
    private EditText input = null;
    private ListView views = null;
    private CommandAdapter adapter1 = null;
    private GridView pics = null;
    private PicsAdapter adapter2 = null;
    /**
     * The bottom bar holding ignore and accept: shown only when the "show" extra is true, hidden
     * by onAccept, onIgnore or OptionReceiver.
     */
    private LinearLayout yin = null;
    private RelativeLayout v = null;
    private CommandPopupWindow pop = null;
    private DialogTool dialog = null;

    /**
     * Shared request parameters, filled by progressLoading and then cleared and refilled by the
     * comment-reply popup; sendComment and onAccept build their own local maps instead.
     */
    private HashMap<String, String> map = null;

    private RequestVo vo = null;

    private OptionReceiver receiver = null;

    private LocalBroadcastManager manager = null;
    private IntentFilter filter = null;
    /**
     * Launch extras, read later by the click handlers and sendComment; set to null once the user
     * navigates away.
     */
    private Bundle bun = null;

    //加载的心情
    private MoodData mood = null;

    //缓存图片
    private String path = null;

    //图片
    private Bitmap bit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mood_show);
        // findView must run before progressLoading and setListener, which both use the bound
        // views; start() registers the receiver before any broadcast can be sent from this screen.
        findView();
        progressLoading();
        start();
        setListener();
    }

    //初始化组件
    @Override
    protected void findView() {
        back = (TextView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.mi_name);
        title = (TextView) findViewById(R.id.mi_title);
        time = (TextView) findViewById(R.id.publish);
        commandNum = (TextView) findViewById(R.id.commentNum);
        all = (TextView) findViewById(R.id.ht5);
        masonry = (TextView) findViewById(R.id.ht1);
        glod = (TextView) findViewById(R.id.ht2);
        sivle = (TextView) findViewById(R.id.ht3);
        red = (TextView) findViewById(R.id.ht4);
        pic = (ImageView) findViewById(R.id.mi_pic);
        ops = (ImageView) findViewById(R.id.options);
        input = (EditText) findViewById(R.id.mi_Input);
        faces = (ImageView) findViewById(R.id.moodFace);
        send = (ImageView) findViewById(R.id.moodSend);
        views = (ListView) findViewById(R.id.comments);
        pics = (GridView) findViewById(R.id.mi_pics);
        ignore = (TextView) findViewById(R.id.ignore);
        accept = (TextView) findViewById(R.id.accept);
        yin = (LinearLayout) findViewById(R.id.bottom);
        v = (RelativeLayout) findViewById(R.id.bgl);
    }

    //设置组件监听器
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        ops.setOnClickListener(this);
        views.setOnItemClickListener(this);
        pics.setOnItemClickListener(this);
        send.setOnClickListener(this);
        faces.setOnClickListener(this);
        ignore.setOnClickListener(this);
        accept.setOnClickListener(this);
    }

    //加载数据
    @Override
    protected void progressLoading() {
        bun = getIntent().getExtras();
        // A missing "show" key reads as false, so the bar keeps its layout visibility.
        if(bun.getBoolean("show")) {
            yin.setVisibility(View.VISIBLE);
        }

        // The options icon appears only when the current user's id equals the "id" extra; it is
        // handled by onClick's default branch.
        if(sp.getId().equals(bun.getString("id"))) {
            ops.setVisibility(View.VISIBLE);
        }
        // The detail request sends fid (the "id" extra) and uid (the current user).
        map = new HashMap<String, String>();
        map.put("fid", bun.getString("id"));
        map.put("uid", sp.getId());
        vo = new RequestVo(R.string.url_moodDetail,map,new MoodParser(),this);
        getDataFromServer(Constanst.GET, vo, new DataCallback<List<MoodData>>() {
            @Override
            public void loadData(List<MoodData> l, Boolean flag) {
                // pic is null only after release(), so a response arriving after the activity is
                // destroyed is dropped.
                if(pic == null) return;
                // MoodParser gives a list; the detail is its one mood.
                MoodData d = l == null ? null : l.get(0);
                if(d != null) {
                    mood = d;
                    // Cache file name: the cache directory plus the md5 of the picture URL, passed
                    // to loadImage together with the URL.
                    path = Constanst.CACHE_PATH.concat(ImageTool.md5(d.getPic()));
                    bit = ImageTool.loadImage(path, d.getPic(), new ImageTool.ImageCallback() {

                        @Override
                        public void loadImage(Bitmap bitmap, String imageUrl) {
                            if(pic != null) {
                                pic.setImageBitmap(bitmap);
                            }
                        }
                    });

                    // When loadImage returns no bitmap the placeholder user drawable is shown; the
                    // callback above sets whatever bitmap it is later handed, guarded by the same
                    // null check.
                    if(bit == null) {
                        pic.setImageResource(R.drawable.user);
                    }else{
                        pic.setImageBitmap(bit);
                    }
                    name.setText(d.getName());
                    time.setText(d.getPublishTime());
                    title.setText(d.getTitle());
                    // Counters are turned into strings with +"" because TextView.setText(int)
                    // would treat the number as a resource id.
                    commandNum.setText(d.getCommandNum()+"");
                    all.setText(d.getAll()+"");
                    masonry.setText(d.getMasonry()+"");
                    glod.setText(d.getGlod()+"");
                    sivle.setText(d.getSivle()+"");
                    red.setText(d.getRedHeart()+"");
                    // The comment adapter gets mood's own command list, which sendComment later
                    // appends to before notifying this adapter.
                    adapter1 = new CommandAdapter(MoodShow.this, d.getCommands());
                    views.setAdapter(adapter1);

                    adapter2 = new PicsAdapter(MoodShow.this, d.getImgs(), pics);
                    pics.setAdapter(adapter2);
                }else{
                    toast();
                }

            }
        });
        // The popup is built synchronously here, so the face button and comment taps have it even
        // before the detail response arrives.
        pop = new CommandPopupWindow(this, v);
    }

    //显示弹出框[true表示好人卡,false表示不感兴趣]
    private void showDialog(boolean tag) {
        // Each call makes a new DialogTool; true shows the accept dialog wired to onAccept, false
        // the ignore dialog wired to onIgnore.
        dialog = new DialogTool(this);
        if(tag) {
            dialog.showAcceptDialog(v);
            dialog.setAcceptListener(this);
        }else{
            dialog.showIgnoreDialog(v);
            dialog.setIgnoreListener(this);
        }
    }

    //按钮单击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ignore:
            showDialog(false);
            break;
        case R.id.accept:
            showDialog(true);
            break;
        case R.id.moodFace:
            // nextInt(25) gives 0..24 and % 8 maps it to 0..7, e.g. 19 % 8 = 3; 0 comes from four
            // draws (0, 8, 16, 24), the others from three.
            pop.setEffect(new Random().nextInt(25) % 8);
            pop.showFace();
            break;
        case R.id.moodSend:
            // The text is trimmed first, so input that is only spaces counts as empty and is
            // refused.
            if(TextUtils.isEmpty(input.getText().toString().trim())) {
                input.startAnimation(CommonTool.setAnimation());
                toast("亲，评论内容不能为空哦！");
            }else{
                sendComment(input.getText().toString().trim());
            }
            break;
        // Reached by the back text and the options icon, the other two views registered here;
        // "which" 0 returns to MoodI, any other value to MoodTa with the same extras.
        default:
            if(bun.getInt("which") == 0) {
                open(MoodI.class);
            }else{
                // "mood" is removed before the extras are passed on to MoodTa.
                bun.remove("mood");
                open(MoodTa.class, bun);
            }
            bun = null;
            break;
        }
    }

    //Item单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
        // The comment list opens the reply popup; any other list, the picture grid, opens the
        // picture viewer at the tapped index.
        switch (parent.getId()) {
        case R.id.comments:
            pop.setEffect(new Random().nextInt(25) % 8);
            pop.setListener(new CommandPopupWindow.OnSendListener() {
                @Override
                public void onSend(View v) {
                    // The shared map still holds the detail request's keys, so it is cleared
                    // before the reply keys are added.
                    map.clear();
                    map.put("uid", sp.getId());
                    map.put("feedId", bun.getString("id"));
                    // position is final so this later send can look up the tapped comment; toUid
                    // is that comment's author.
                    map.put("toUid", adapter1.getItem(position).getUId()+"");
                    // "content" carries the tapped comment's text and "commands" the reply typed in
                    // the popup.
                    map.put("content", adapter1.getItem(position).getCommand());
                    map.put("commands", pop.getInput().getText().toString().trim());

                    vo = new RequestVo(R.string.url_moodComment, map, new FeedbackParser(), MoodShow.this);
                    getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
                        @Override
                        public void loadData(Integer d, Boolean flag) {
                            // A null or non-zero result shows toast(); 0 shows nothing.
                            if(null == d || d.intValue() != 0) {
                                toast();
                            }
                        }
                    });
                }
            });
            pop.show();
            break;
        default:
            // The viewer gets the "pics" string list from the launch extras and starts at the
            // tapped position.
            PicShowPopupWindow pic = new PicShowPopupWindow(this, v, bun.getStringArrayList("pics"), position);
            pic.show();
            break;
        }
    }

    //发送评论
    private void sendComment(final String content) {
        // mood is set only once the detail response has arrived, so sending before then just shows
        // toast().
        if(mood == null) {
            toast();
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", sp.getId());
        map.put("feedId", bun.getString("id"));
        // A direct comment is addressed to the post's author, taken from the loaded mood.
        map.put("toUid", mood.getId() + "");
        map.put("content", content);
        map = fillValues(map);
        RequestVo vo = new RequestVo(R.string.url_moodComment, map, new FeedbackParser(), this);
        getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
            @Override
            public void loadData(Integer d, Boolean flag) {
                // On 0 the comment is listed and the input emptied; otherwise toast().
                if(null == d || d.intValue() != 0) {
                    toast();
                    return;
                }
                CommandData data = new CommandData();
                // Integer.valueOf throws NumberFormatException unless sp.getId() is a decimal
                // integer string.
                data.setId(Integer.valueOf(sp.getId()));
                data.setUId(mood.getId());
                data.setName(sp.getName());
                data.setUName(mood.getName());
                data.setCommand(content);
                // The new comment is added locally instead of reloading the detail, so it appears
                // as soon as the server returns 0.
                mood.getCommands().add(data);
                adapter1.notifyDataSetChanged();
                input.setText("");
            }
        });
    }

    //注册广播接收者
    private void start() {
        // One receiver per activity, registered in onCreate; it unregisters itself after the first
        // matching broadcast, and release() unregisters it.
        filter = new IntentFilter();
        // The same action string is used by sendOption and checked again in OptionReceiver.
        filter.addAction("believe.can.option");
        receiver = new OptionReceiver();
        manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(receiver, filter);
    }

    //自定义广播接收者
    private class OptionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent i) {
            if(null != i) {
                if(!"believe.can.option".equals(i.getAction())) {
                    return;
                }
                if(!"believe.can.option".equals(i.getAction())) {
                    return;
                }
                // Hiding the bar is the only effect; the receiver then unregisters, so later
                // broadcasts do not reach this instance.
                yin.setVisibility(View.GONE);
                //注销广播接收者
                manager.unregisterReceiver(receiver);
            }
        }
    }

    //发送广播
    private void sendOption() {
        // Sent through the same LocalBroadcastManager, so it reaches every receiver registered for
        // this action in the process, this activity's own included.
        Intent i = new Intent();
        i.setAction("believe.can.option");
        manager.sendBroadcast(i);
    }

    //好人卡按钮监听器
    @Override
    public void onAccept() {
        // The bar hides and the broadcast goes out only on result 0. A null or non-zero result
        // shows toast() and keeps the bar so the user can try again. The accept is sent as on
        // the other user's profile (TaInfo).
        HashMap<String, String> map = new HashMap<String, String>();
        // The accept request sends the current user id plus sp's TId and EId, then the common
        // fields added by fillValues.
        map.put("uid", sp.getId());
        map.put("suid", sp.getTId());
        map.put("eid", sp.getEId());
        map = fillValues(map);
        vo = new RequestVo(R.string.url_accept, map, new FeedbackParser(), this);
        getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
            @Override
            public void loadData(Integer d, Boolean flag) {
                if(null == d || d.intValue() != 0) {
                    toast();
                    return;
                }
                yin.setVisibility(View.GONE);
                sendOption();
            }
        });
    }

    //不再显示按钮监听器
    @Override
    public void onIgnore() {
        // Ignoring makes no request: the bar hides at once and the broadcast hides it on other
        // registered screens.
        yin.setVisibility(View.GONE);
        sendOption();
    }

    //重写返回键监听器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same navigation as onClick's default branch.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(bun.getInt("which") == 0) {
                open(MoodI.class);
            }else{
                bun.remove("mood");
                open(MoodTa.class, bun);
            }
            bun = null;
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
    //释放资源
    @Override
    protected void release() {
        back = null;
        name = null;
        title = null;
        time = null;
        commandNum = null;
        all = null;
        masonry = null;
        glod = null;
        sivle = null;
        red = null;
        ignore = null;
        accept = null;
        pic = null;
        ops = null;
        faces = null;
        send = null;
        input = null;
        views = null;
        adapter1 = null;
        pics = null;
        adapter2 = null;
        yin = null;
        v = null;
        pop = null;
        dialog = null;
        map = null;
        vo = null;
        // Unregistering here covers the case where no option broadcast ever arrived.
        manager.unregisterReceiver(receiver);
        receiver = null;
        manager = null;
        filter = null;
        bun = null;
        path = null;
        bit = null;
        // System.gc() is only a hint to the runtime.
        System.gc();
    }
    //重写销毁资源
    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy so the receiver is unregistered while the activity
        // is still alive.
        release();
        super.onDestroy();
    }
}
