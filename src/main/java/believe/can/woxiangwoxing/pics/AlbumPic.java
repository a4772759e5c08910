/*
 * Shows the images of one album bucket, named by the extra "flodName", in a grid and lets the user
 * pick them into the shared list Bimp.tempSelectBitmap. Leaving the screen then opens the screen
 * chosen by the extra "which". progressLoading copies that bucket's images out of
 * AllAlbumPic.albums and builds the adapter over them. The adapter shares the selection list, so
 * picks made elsewhere show as checked. A broadcast with action "data.broadcast.action" redraws
 * the grid; the receiver is registered in start and unregistered in onDestroy.
 */
package believe.can.woxiangwoxing.pics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.i.Introduce;
import believe.can.woxiangwoxing.i.MoodWrite;
import believe.can.woxiangwoxing.img.ImageTool;
import believe.can.woxiangwoxing.store.S_StoreAdd;
import believe.can.woxiangwoxing.store.S_StoreUpdate;
import believe.can.woxiangwoxing.view.AlwaysRunText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择多张Pic
 */
public class AlbumPic extends BaseActivity implements View.OnClickListener,AlbumGridViewAdapter.OnItemClickListener{
	/**
	 * Selection limit for "which" 0, 2 and 3. MAX2 is the limit for "which" 1.
	 */
	private static final int MAX1 = 4;
	private static final int MAX2 = 20;
	/**
	 * Holds the shown bucket's images; it is public and static, so it is reachable from other
	 * classes while filled, and release sets it to null.
	 */
	public  static ArrayList<ImageItem> list = null;
	private TextView back          = null;
	private TextView select        = null;
	private TextView preview       = null;
	private TextView all           = null;
	private TextView ok            = null;
	private AlwaysRunText title    = null;
	
	private ProgressBar progressBar         = null;
	private GridView views                  = null;
	private AlbumGridViewAdapter adapter    = null;
	
	/**
	 * allpic records whether the last select-all tap selected or cleared; isChange flips with it
	 * and drives the button label.
	 */
	private boolean allpic        = false;
	private boolean isChange      = false;
	/**
	 * Cached size of list for selectAll; release sets it to -1.
	 */
	private int     al            = 0;
	/**
	 * Intent extras carrying "which" and "flodName"; they are forwarded to the next screen, and
	 * showBid sets the field to null after opening the preview.
	 */
	private Bundle  bun           = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_showallpic);
		
		// findView must come first because progressLoading writes to title and views.
		// progressLoading must come before setListener, which registers on the adapter built
		// there.
		findView();
		progressLoading();
		start();
		setListener();
	}
	
	@Override
	protected void findView() {
		back        = (TextView)         AlbumPic.this.findViewById(R.id.back);
		select      = (TextView)         AlbumPic.this.findViewById(R.id.selectNum);
		all         = (TextView)         AlbumPic.this.findViewById(R.id.all);
		ok          = (TextView)         AlbumPic.this.findViewById(R.id.ok);
		preview     = (TextView)         AlbumPic.this.findViewById(R.id.preview);
		title       = (AlwaysRunText)    AlbumPic.this.findViewById(R.id.albumtitle);
		progressBar = (ProgressBar)     AlbumPic.this.findViewById(R.id.showallphoto_progressbar);
		views       = (GridView)         AlbumPic.this.findViewById(R.id.pics);
		
	}

	@Override
	protected void setListener() {
		all.setOnClickListener(this);
		back.setOnClickListener(this);
		preview.setOnClickListener(this);
		ok.setOnClickListener(this);
		adapter.setOnItemClickListener(this);
	}

	@Override
	protected void progressLoading() {
		bun = super.getIntent().getExtras();
		String name = bun.getString("flodName");
		list = new ArrayList<ImageItem>();
		// Only the first bucket whose name matches is copied; if none matches, list stays empty
		// and the grid shows nothing.
		for(int i=0,len=AllAlbumPic.albums.size();i<len;i++){
			if(name.equals(AllAlbumPic.albums.get(i).bucketName)){
				list.addAll(AllAlbumPic.albums.get(i).imageList);
				break;
			}
		}
		al = list.size();
		title.setText(name);
		progressBar.setVisibility(View.GONE);
		// Passing the shared selection list lets rows picked in other albums appear checked here.
		adapter = new AlbumGridViewAdapter(AlbumPic.this,list,Bimp.tempSelectBitmap);
		views.setAdapter(adapter);
		limite();
	}
	
	private void limite(){
		// Any "which" value other than 0 to 3 shows no hint.
		switch(bun.getInt("which")){
		case 0:
		case 2:
		case 3:toast("亲，最多只能选择4张图片哦！");break;
		case 1:toast("亲，最多只能选择20张图片哦！");break;
		}
	}
	
	private void start(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("data.broadcast.action");
		AlbumPic.this.registerReceiver(broadcastReceiver, intentFilter);
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rebinds every visible row so checked states match the shared list after another
			// screen changed it.
			adapter.notifyDataSetChanged();
		}
	};
	
	private void showBid(){
		// Preview opens only for 1 to 40 selected images; with none selected the tap does nothing.
		if(Bimp.tempSelectBitmap.size()>40){
			toast("亲，攻城师告诉我，预览图片不能超过40张呦^_^");
		}else if(Bimp.tempSelectBitmap.size()>0){
			bun.putBoolean("all", false);
			open(PicGalleryShow.class,bun);bun=null;
		}
	}
	
	
	/**
	 * Shows the selected count and makes preview and count clickable and white when anything is
	 * picked. With an empty selection it restores "请选择" and greys and disables both. For example,
	 * 3 selected gives "已选3".
	 */
	private void saveState(){
		if (Bimp.tempSelectBitmap.size() > 0) {
			select.setText("已选"+Bimp.tempSelectBitmap.size());
			preview.setPressed(true);
			select.setPressed(true);
			preview.setClickable(true);
			select.setClickable(true);
			select.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			select.setText("请选择");
			preview.setPressed(false);
			preview.setClickable(false);
			select.setPressed(false);
			select.setClickable(false);
			select.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	
	private void uploadPic(){
		Map<String,String> map = new HashMap<String,String>();
		for(int i=0,len=Bimp.tempSelectBitmap.size();i<len;i++){
			// Each selected path is uploaded separately with the field "image", an empty string
			// and the same empty map.
			ImageTool.uploadByPath(Bimp.tempSelectBitmap.get(i).getImagePath(), "image", "", map);
		}
	}
	@Override
	protected void onRestart() {
		// Refreshes the labels when returning from another screen, such as the preview, which may
		// have changed the selection.
		saveState();
		super.onRestart();
	}

	/**
	 * 全选
	 */
	private void selectAll(){
		// The first tap adds every image of this album not already selected; for example, 6 images
		// with 2 already picked adds 4. The second tap clears the whole shared list, including
		// picks from other albums. No limit is checked here; the limit is checked only when
		// leaving.
		if(!allpic){
			allpic = true;
			for(int i=0;i<al;i++){
				if(!Bimp.tempSelectBitmap.contains(list.get(i))){
					Bimp.tempSelectBitmap.add(list.get(i));
				}
			}
			select.setText("已选" + Bimp.tempSelectBitmap.size() + "张");
		}else{
			allpic = false;
			Bimp.tempSelectBitmap.clear();
			select.setText("请选择");
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.preview:
			showBid();
			break;
		case R.id.all:
			if(isChange){
				isChange = false;
				all.setText("全选");
			}else{
				isChange = true;
				all.setText("取消");
			}
			selectAll();
			break;
		default:
			// Every other click, ok or back, hands the selection to the screen "which" names (0
			// Introduce, 1 MoodWrite, 2 S_StoreAdd, 3 S_StoreUpdate, as AllAlbumPic does) once the
			// limit holds. The early return keeps the user here with the bundle unchanged.
			if(bun.getInt("which") == 0||bun.getInt("which") == 2||bun.getInt("which") == 3){
				if(Bimp.tempSelectBitmap.size()>MAX1){
					toast("矮油，所选图片超过4张了哦！");
					return;
				}
				if(bun.getInt("which") == 0){
					// Introduce and S_StoreUpdate are opened without the bundle; only S_StoreAdd
					// and MoodWrite receive it.
					open(Introduce.class);
				}else if(bun.getInt("which") == 2){
					bun.putBoolean("manage", false);
					open(S_StoreAdd.class,bun);
				}else{
					open(S_StoreUpdate.class);
				}
			}else if(bun.getInt("which") == 1){
				if(Bimp.tempSelectBitmap.size()>MAX2){
					toast("矮油，所选图片超过20张了哦！");
					return;
				}
				open(MoodWrite.class,bun);
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(ToggleButton view, int position,
			boolean isChecked, Button chooseBt) {
		// Checking adds the row's item to the shared list, and unchecking removes the first equal
		// entry. No limit is checked at this point.
		if (isChecked) {
			chooseBt.setVisibility(View.VISIBLE);
			Bimp.tempSelectBitmap.add(list.get(position));
			select.setText("已选"+Bimp.tempSelectBitmap.size());
		} else {
			chooseBt.setVisibility(View.GONE);
			Bimp.tempSelectBitmap.remove(list.get(position));
			select.setText("已选"+Bimp.tempSelectBitmap.size());
		}
		saveState();
	}	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same routing as the ok and back clicks; an over-limit selection
		// shows the toast and opens nothing.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(bun.getInt("which") == 0||bun.getInt("which") == 2||bun.getInt("which") == 3){
				if(Bimp.tempSelectBitmap.size()>MAX1){
					toast("矮油，所选图片超过4张了哦！");
					return false;	
				}
				if(bun.getInt("which") == 0){
					open(Introduce.class);
				}else if(bun.getInt("which") == 2){
					bun.putBoolean("manage", false);
					open(S_StoreAdd.class,bun);
				}else{
					open(S_StoreUpdate.class);
				}
			}else if(bun.getInt("which") == 1){
				if(Bimp.tempSelectBitmap.size()>MAX2){
					toast("矮油，所选图片超过20张了哦！");
					return false;	
				}
				open(MoodWrite.class,bun);
			}
		}
		return false;
	}

	@Override
	protected void release() {
		back        = null;
		select      = null;
		preview     = null;
		all         = null;
		ok          = null;
		progressBar = null;
		title       = null;
		views       = null;
		adapter     = null;
		allpic      = false;
		isChange    = false;
		al          = -1;
		list        = null;
		broadcastReceiver = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		AlbumPic.this.unregisterReceiver(broadcastReceiver);
		release();
		super.onDestroy();
	}
}
