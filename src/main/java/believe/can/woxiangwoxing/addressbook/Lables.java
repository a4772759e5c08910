/*
 * Shows the user's own tags (up to six), lets them add, edit and delete tags, choose whether
 * others can find them by search, and search other users by tag. progressLoading fetches the
 * stored tag string and searchable flag, loads the avatar, and one second later reruns a query
 * saved in sp if there is one. Each add, edit or delete rebuilds the whole tag string from the
 * visible tag views and posts it to the server. clickCount tracks how many tags there are so
 * adding stops at six. Opening a result saves the query and chosen user in sp, and leaving clears
 * the saved query.
 */
package believe.can.woxiangwoxing.addressbook;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuNotes;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.adapter.note.LablesAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.address.LableSearchParser;
import believe.can.woxiangwoxing.parser.address.LablesParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CustomDialog;
import believe.can.woxiangwoxing.view.EditLablePopupWindow;
import believe.can.woxiangwoxing.vo.address.LableData;
import believe.can.woxiangwoxing.vo.address.LablesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
* 标签设置页面
*/

@SuppressLint("UseSparseArrays") public class Lables extends BaseActivity implements View.OnClickListener , EditLablePopupWindow.OnClickWhichListener, AdapterView.OnItemClickListener, TextWatcher{

	// 延时恢复上次搜索的消息
	private static final int TIMER=291;
	private TextView back=null,add=null,people=null,trade=null,store=null,yes=null,no=null; 
	/**
	 * Six tag slots in the order of id; a slot counts as a live tag while it is VISIBLE, and that
	 * visibility is what addLable and deleteLable read when rebuilding the tag string.
	 */
	private TextView lables[]=new TextView[6];
	private LinearLayout firstRow=null,secondRow=null;
	private ImageView ok=null,clear=null,img=null;
	private EditText edit=null;
	private ListView views=null;
	private LablesAdapter adapter=null; 
	private RelativeLayout bgLayout=null,move=null;
	private EditLablePopupWindow pop=null;
	private CustomDialog dialog=null;
	private HashMap<String,String>map=null;
	private RequestVo vo=null;
	private List<LablesItem>list=null;
	private int id[]={R.id.mL1,R.id.mL2,R.id.mL3,R.id.mL4,R.id.mL5,R.id.mL6};
	private String path=null;
	private Bitmap bit=null;
	/**
	 * Running tag count used for the six-tag limit: seeded from the server count, raised by one
	 * before each add and lowered by one (never below 0) on each confirmed delete.
	 */
	private int clickCount=0;
	/**
	 * Number of tags parsed from the server reply, 0 when the stored string is blank.
	 */
	private int all=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxin_lables);
		findView();
		progressLoading();
		setListener();
	}
	
	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		img=(ImageView)findViewById(R.id.lableImg);
		edit=(EditText)findViewById(R.id.search);
		views=(ListView)findViewById(R.id.lablelist);
		ok=(ImageView)findViewById(R.id.lk);
		move=(RelativeLayout)findViewById(R.id.move);
		add=(TextView)findViewById(R.id.addLable);
		firstRow=(LinearLayout)findViewById(R.id.l1);
		bgLayout=(RelativeLayout)findViewById(R.id.bgl);
		secondRow=(LinearLayout)findViewById(R.id.l2);
		people=(TextView)findViewById(R.id.my);
		trade=(TextView)findViewById(R.id.friend);
		store=(TextView)findViewById(R.id.local);
		yes=(TextView)findViewById(R.id.yes);
		no=(TextView)findViewById(R.id.no);
		clear=(ImageView)findViewById(R.id.clear);
		for(int i=0;i<6;i++){
			lables[i]=(TextView)findViewById(id[i]);
		}
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		for(int i=0;i<6;i++){
			lables[i].setOnClickListener(this);
		}
		people.setOnClickListener(this);
		trade.setOnClickListener(this);
		store.setOnClickListener(this);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		ok.setOnClickListener(this);
		clear.setOnClickListener(this);
		views.setOnItemClickListener(this);
		edit.addTextChangedListener(this);
	}

	@Override
	protected void progressLoading() {
		list=new ArrayList<LablesItem>();
		adapter=new LablesAdapter(this, list);
		views.setAdapter(adapter);
		map=new HashMap<String, String>();
		map.put("uid", sp.getId());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_my, map, new LablesParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<LableData>() {
			@Override
			public void loadData(LableData data, Boolean flag) {
				if(data!=null){
					// Stored labels are joined by a full-width comma. With 3 or 4 labels the first
					// row is shown, and with 5 or more both rows are shown. An empty tag, or the
					// single space deleteLable sends, counts as no labels.
					String str[]=data.getLable().split("，");
					// For example, "a，b，c" splits into 3 parts, so all is 3, only the first row is
					// shown and slots 0 to 2 get text.
					all=str.length;
					// Splitting an empty or blank string still yields one element, so this check
					// turns that case into 0 tags.
					if(all==1&&TextUtils.isEmpty(str[0].trim())){
						all=0;
					}
					clickCount=all;
					if(all>2&&all<5){
						firstRow.setVisibility(View.VISIBLE);
					}else if(all>4){
						firstRow.setVisibility(View.VISIBLE);
						secondRow.setVisibility(View.VISIBLE);
					}
					for(int i=0;i<all;i++){
						if(!TextUtils.isEmpty(str[i])&&!" ".equals(str[i])){
							lables[i].setText(str[i]);
							lables[i].setVisibility(View.VISIBLE);
						}
					}
					if(data.isAble()){
						yes.setBackgroundResource(R.drawable.large_button);
						yes.setTextColor(Color.WHITE);
						no.setBackgroundResource(R.drawable.small_button);
						no.setTextColor(Color.BLACK);
					}else{
						no.setBackgroundResource(R.drawable.large_button);
						no.setTextColor(Color.WHITE);
						yes.setBackgroundResource(R.drawable.small_button);
						yes.setTextColor(Color.BLACK);
					}
				}else{
					toast();
				}
			}
		});
		// The avatar's cache file name is the md5 of the image address, placed under the cache
		// directory.
		path=Constanst.CACHE_PATH.concat(ImageTool.md5(sp.getImage()));
		bit=ImageTool.loadImage(path, sp.getImage(), new ImageTool.ImageCallback() {
			@Override
			public void loadImage(Bitmap bitmap, String imgPath) {
				img.setImageBitmap(bitmap);
			}
		});
		// A null result falls back to the default user picture; the callback sets the image if it
		// is loaded later.
		if(bit==null){
			img.setImageResource(R.drawable.user);
		}else{
			img.setImageBitmap(bit);
		}
		// The one-shot timer runs on a background thread, so it only posts TIMER to hand, and the
		// view work happens in the Handler on the thread that created it.
		final Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				hand.sendEmptyMessage(TIMER);
				timer.cancel();
			}
		}, 1000); 
	}
	
	
	
	private Handler hand=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case TIMER:
				// A false flag means onItemClick saved a query before opening TaInfo, so the saved
				// text is put back and searched again.
				if(!sp.getSearchFirst()){
					edit.setText(sp.getSearch());
					showOrHide(false, edit);
					list.clear();
					// ASCII commas become full-width commas so the query uses the same separator
					// as the stored tags.
					search(list, edit.getText().toString().trim().replace(',','，'));
				}
				break;
			}
		};
	};
	
	
	/**
	 * Opens the popup for tag slot which with its text locked and the delete option shown; its OK
	 * and delete buttons call back into onClickWhich.
	 */
	private void showPopEdit(int which,String content){
		pop=new EditLablePopupWindow(this, bgLayout);
		pop.setWhich(which);
		pop.setContent(content);
		pop.getEdit().setEnabled(false);
		pop.showDelete();
		pop.setListener(this);
		pop.open();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			// Clearing the saved query here stops the TIMER restore from running when this screen
			// is opened again.
			sp.setSearchFirst(true);
			sp.setSearch("");
			open(MenuNotes.class);
			break;
		case R.id.clear:
			edit.setText("");
			break;
		case R.id.lk://点击搜索按钮
			if(TextUtils.isEmpty(edit.getText().toString().trim())){
				emptyTip();
			}else{
				showOrHide(false, edit);
				list.clear();
				search(list, edit.getText().toString().trim().replace(',','，'));
			}
			break;
		case R.id.yes://能被搜索
			// The buttons are restyled at once, without waiting for the server reply; a failed
			// reply only shows a toast.
			sendShow(true);
			yes.setBackgroundResource(R.drawable.large_button);
			yes.setTextColor(Color.WHITE);
			no.setBackgroundResource(R.drawable.small_button);
			no.setTextColor(Color.BLACK);
			break;
		case R.id.no://不能被搜索
			sendShow(false);
			no.setBackgroundResource(R.drawable.large_button);
			no.setTextColor(Color.WHITE);
			yes.setBackgroundResource(R.drawable.small_button);
			yes.setTextColor(Color.BLACK);
			break;
		case R.id.addLable:
			// clickCount is raised only when the dialog is confirmed, so at 5 one more tag may be
			// added.
			if(clickCount<6){
				showDialog();
			}else{
				toast("已经达到最大标签数的规定了！");
			}
			break;
		case R.id.mL1:
			showPopEdit(0, lables[0].getText().toString().trim());
			break;
		case R.id.mL2:
			showPopEdit(1, lables[1].getText().toString().trim());
			break;
		case R.id.mL3:
			showPopEdit(2, lables[2].getText().toString().trim());
			break;
		case R.id.mL4:
			showPopEdit(3, lables[3].getText().toString().trim());
			break;
		case R.id.mL5:
			showPopEdit(4, lables[4].getText().toString().trim());
			break;
		case R.id.mL6:
			showPopEdit(5, lables[5].getText().toString().trim());
			break;
		}
	}
	
	private void emptyTip(){
		move.startAnimation(CommonTool.setAnimation());
		toast("搜索内容不能为空哦！");
	}
	
	private void search(final List<LablesItem>list,String data){
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("tags", data);
		map=fillValues(map);
		vo=new RequestVo(R.string.url_searchLable, map, new LableSearchParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<LablesItem>>() {
			@Override
			public void loadData(List<LablesItem> data, Boolean flag) {
				if(data!=null){
					list.addAll(data);
					adapter.update(list);
				}else{
					toast("没有相应内容");
				}
			}
		});
	}
	
	private void sendShow(boolean isShow){
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("uid", sp.getId());
		if(isShow){//能搜到
			map.put("searchable", "1");
		}else{
			map.put("searchable", "0");
		}
		map=fillValues(map);
		vo=new RequestVo(R.string.url_searchAble, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer data, Boolean flag) {
				if(data==null||data!=0){
					toast();
				}
			}
		});
	}
	
	/**
	 * Puts str into the first slot that is hidden, or visible but empty, then posts the full tag
	 * list; at most one slot is filled. Row visibility comes from clickCount, which the caller has
	 * already raised, so 3 tags show both rows here even though loading shows only the first row
	 * for 3 or 4 tags.
	 */
	private void addLables(String str){
		for(int i=0;i<6;i++){
			if(clickCount<3){
				firstRow.setVisibility(View.GONE);
				secondRow.setVisibility(View.GONE);
			}else if(clickCount>2&&clickCount<5){
				secondRow.setVisibility(View.VISIBLE);
				firstRow.setVisibility(View.VISIBLE);
			}else if(clickCount>4){
				firstRow.setVisibility(View.VISIBLE);
				secondRow.setVisibility(View.VISIBLE);
			}
			if(lables[i].getVisibility()!=View.VISIBLE){
				lables[i].setText(str);
				lables[i].setVisibility(View.VISIBLE);
    			addLable(str,i);
    			break;
			}else{
				if(TextUtils.isEmpty(lables[i].getText().toString())){
					lables[i].setText(str);
	    			lables[i].setVisibility(View.VISIBLE);
	    			addLable(str,i);
	    			break;
				}
			}
		}
	}
	
	/**
	 * Builds the add-tag dialog; on confirm with non-empty text it raises clickCount before
	 * calling addLables so the row layout matches the new count.
	 */
	private void showDialog(){
		dialog=new CustomDialog(this, bgLayout);
		dialog.setTitle("添加标签");
		dialog.setMessage("设置自己的专属标签！");
		dialog.setOk("添加");
		dialog.setNo("取消");
		dialog.hideTip();
		dialog.setHint("最多6个字哦");
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				if(TextUtils.isEmpty((dialog.getText()))){
					toast("亲，标签内容不能为空哦！");
				}else{
					clickCount+=1;
					addLables(dialog.getText());
					dialog.close();
				}
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}
	
	/**
	 * Joins the trimmed text of every visible slot with a full-width comma and posts the result as
	 * the whole tag list, so the slot views must be updated before this is called. For example,
	 * visible "a" and "b" send "a，b".
	 */
	private void addLable(String str,int index){//添加标签
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<6;i++){
			if(lables[i].getVisibility()==View.VISIBLE){
				sb.append(lables[i].getText().toString().trim());
				sb.append("，");
			}
		}
		// Removes the trailing comma; the callers make a slot visible first, so the buffer is not
		// empty here.
		sb.deleteCharAt(sb.length()-1);
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("tags", sb.toString());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_addLable, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer data, Boolean flag) {
				// A reply of 0 means success; anything else, or no reply, only shows a toast and
				// the view keeps the change.
				if(data==null||data!=0){
					toast();
				}
			}
		});
	}
	
	/**
	 * Posts the tag list without slot index and hides that slot only after the server replies with
	 * 0; on failure the slot stays visible.
	 */
	private void deleteLable(final int index){//删除标签
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<6;i++){
			if(i!=index){
				if(lables[i].getVisibility()==View.VISIBLE){
					sb.append(lables[i].getText().toString().trim());
					sb.append("，");
				}
			}
		}
		if(sb.length()>0){
			sb.deleteCharAt(sb.length()-1);
		}
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("uid", sp.getId());
		// With no tags left a single space is sent, which the load path treats as no tags.
		if(sb.toString().length()==0){
			map.put("tags", " ");
		}else{
			map.put("tags", sb.toString());
		}
		Log.i("HH---", "HH---"+sb.toString().length());
		map=fillValues(map);
		vo=new RequestVo(R.string.url_addLable, map, new FeedbackParser(), this);
		getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer data, Boolean flag) {
				if(data==null||data!=0){
					toast();
					lables[index].setVisibility(View.VISIBLE);
				}else{
					lables[index].setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Confirmation before deleting; it reads the slot from pop, so it only works after showPopEdit
	 * has set pop.
	 */
	private void showTip(){
		final CustomDialog dialog=new CustomDialog(this, bgLayout);
		dialog.setTitle("温馨提醒");
		dialog.setMessage("亲，确定要删除该标签吗？");
		dialog.setOk("确定");
		dialog.setNo("取消");
		dialog.hideEdit();
		dialog.hideTip();
		dialog.setOkListener(new CustomDialog.OnOkClickListener() {
			@Override
			public void onOkClick() {
				// The count goes down before the server replies, and the floor at 0 keeps it from
				// going negative.
				clickCount-=1;
				if(clickCount<=0){
					clickCount=0;
				}
				deleteLable(pop.getWhich());
				dialog.close();
				pop.close();
			}
		});
		dialog.setNoListener(new CustomDialog.OnNoClickListener() {
			@Override
			public void onNoClick() {
				dialog.close();
			}
		});
		dialog.open();
	}

	/**
	 * Handles the tag popup: OK writes the input into the chosen slot and posts the whole list
	 * again, while delete asks for confirmation first.
	 */
	@Override
	public void onClickWhich(View view) {
		switch(view.getId()){
		case R.id.lableOk:
			if(TextUtils.isEmpty(pop.getInput())){
				toast("标签内容不能为空哦!");
			}else{
				lables[pop.getWhich()].setText(pop.getInput());
				addLable(pop.getInput(), 0);
				pop.close();
			}
			break;
		case R.id.lableDelete:
			showTip();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long itemId) {
		// Saves the query so the TIMER step can restore it on return, and saves the chosen user's
		// id and name for TaInfo.
		sp.setSearchFirst(false);
		sp.setSearch(edit.getText().toString().trim());
		sp.setTName(adapter.getItem(position).getName());
		sp.setTId(adapter.getItem(position).getId()+"");
		Bundle bun=new Bundle();
		sp.setTaInfoShow(false);
		bun.putInt("which", 1);
		open(TaInfo.class,bun);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// The clear button is shown only while the search box holds non-blank text.
		if(!TextUtils.isEmpty(edit.getText().toString().trim())){
			clear.setVisibility(View.VISIBLE);
		}else{
			clear.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	/**
	 * The back key does the same as the back button: clears the saved query and opens MenuNotes.
	 * It returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			sp.setSearchFirst(true);
			sp.setSearch("");
			open(MenuNotes.class);
		}
		return false;
	}
	@Override
	protected void release() {
		back=null;
		add=null;
		lables=null;
		id=null;
		firstRow=null;
		secondRow=null;
		vo=null;
		pop=null;
		map=null;
		pop=null;
		clickCount=-1;
		System.gc();
	}
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}
}
