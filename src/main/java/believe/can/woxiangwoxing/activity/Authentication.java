/*
 * Collects a real-name verification request: the header toggles a hidden section and the ID-number
 * field holds the number. Either photo view opens the AllPics picker, whose picks land in
 * ImageTool.select. Apply runs check(), which copies the picked paths into imgs and validates
 * them. Only then does progressLoading run: it reads imgs, posts the name, submit time, ID number
 * and first two paths, then shows a success or failure toast.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.SuccessParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.AutoClearEdit;

import java.util.HashMap;

/**
 * 实名认证页面
 */
public class Authentication extends BaseActivity implements View.OnClickListener{
    private TextView back=null;//返回
    private RelativeLayout click=null;
    private RelativeLayout yin = null;
    private AutoClearEdit auto = null;
    private ImageView zheng = null;//正面图片
    private ImageView fan = null;//反面图片
    private ImageView du=null;
    private Button ok=null;
    /**
     * Set only in progressLoading, from the "MY" preferences, to supply the submitted name.
     */
    private Share sp=null;
    private HashMap<String, String> map=null;
    private RequestVo vo=null;
    private String[] imgs=null;
    private StringBuffer buffer=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        findView();
        // progressLoading is not called here because it sends the request; only an apply press
        // that passes check() reaches it.
        setListener();
    }
    @Override
    protected void findView() {
        back=(TextView)findViewById(R.id.back);
        click=(RelativeLayout)findViewById(R.id.authentice);
        yin=(RelativeLayout)findViewById(R.id.renle);
        auto = (AutoClearEdit) findViewById(R.id.shenNum);
        zheng = (ImageView) findViewById(R.id.zheng);
        fan = (ImageView) findViewById(R.id.fan);
        ok=(Button)findViewById(R.id.apply);
        du=(ImageView)findViewById(R.id.du);
           
    }
    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        click.setOnClickListener(this);
        zheng.setOnClickListener(this);
        fan.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
    	switch (v.getId()) {
		case R.id.back:
			open(MenuI.class);
			break;
		case R.id.authentice:
		   showOrHide();
			break;
		// Both the front and back photo views open the same picture picker, over this page, which
		// stays to take the pictures when the picker closes.
		case R.id.zheng://照片
		case R.id.fan:
			openFor(AllPics.class, 0);
			break;
		case R.id.apply:
			if (check()) {
				progressDialog("正在拼命提交您申请的实名认证请求，请您耐心等待...");
				// Must follow check(), which fills imgs; progressLoading reads imgs[0] and imgs[1]
				// directly.
				progressLoading();
			}
			break;

		}
    }
    //显示或隐藏
    private void showOrHide(){
    	// Collapsing shows up_img and expanding shows down_img, so the arrow follows the section
    	// state.
    	if(yin.getVisibility()==View.VISIBLE){
	    		du.setImageResource(R.drawable.up_img);
	    		yin.setVisibility(View.GONE);
    	}else{
    		du.setImageResource(R.drawable.down_img);
    		yin.setVisibility(View.VISIBLE);
    	}
    	
    }
    //检查数据
    private boolean check(){
    	// The photos are the paths picked in AllPics, front then back. Only the first failed rule
    	// shows a message, and then nothing is sent. The photos are checked before the ID number.
    	imgs = new String[ImageTool.select.size()];
    	for (int i = 0; i < imgs.length; i++) {
    		imgs[i] = ImageTool.select.get(i).getPath();
    	}
    	// E.g. one picked picture gets the photo message even with a number typed; two or more
    	// pictures with a blank or all-space number get the number message.
    	if(imgs.length<2){
    		toast("亲，实名认证要求身份证正反面照片必须要有的哦！");
    	}else if(TextUtils.isEmpty(auto.getText().toString().trim())){
    		toast("亲，实名认证要求身份证号码不能为不填哦");
    	}else{
    		return true;
    	}
    	return false;
    }
    
    @Override
	protected void progressLoading() {
		sp = new Share(this, "MY");
		map = new HashMap<String, String>();
		map.put("name", sp.getName());
		map.put("time", CommonTool.formatTime(System.currentTimeMillis()));//当前提交时间
		map.put("identityNum", auto.getText().toString().trim());
		buffer = new StringBuffer();
		// Only the first two picked paths are sent, e.g. "p1" and "p2" become "p1;p2"; any further
		// picks are ignored.
		buffer.append(imgs[0]);
		buffer.append(";");
		buffer.append(imgs[1]);
		map.put("identityPic", buffer.toString());
		vo = new RequestVo(R.string.url_authentication, map, new SuccessParser(), this);
		// The answer decides which message is shown; a refusal or no answer gives null.
		getDataFromServer(Constanst.POST, vo, new DataCallback<Boolean>() {
			@Override
			public void loadData(Boolean ok, Boolean firstLoad) {
				// Boolean.TRUE.equals treats a null result as failure without unboxing it.
				if (Boolean.TRUE.equals(ok)) {
					toast("恭喜您，您的申请已经提交成功！");
				} else {
					toast("很抱歉，您的申请提交失败了，请检查网络哈");
				}
			}
		});

	}
    @Override
    protected void release() {
    	back=null;
    	auto=null;
    	click=null;
    	yin=null;
    	zheng=null;
    	fan=null;
    	du=null;
    	ok=null;
    	map=null;
    	vo=null;
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // release runs after the base onDestroy and only drops view and request references.
        release();
    }
}
