/*
 * Edits the text of one saved mood. The mood arrives as the serializable "data" extra.
 * progressLoading reads it and builds the request map, RequestVo and DBMyMood it uses. Clicking
 * any view but back copies the trimmed text into the map, rewrites the local database row, and
 * then posts the map. Leaving by button or back key reopens MoodShow with extras built from the
 * same mood.
 */
package believe.can.woxiangwoxing.i;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.PicsAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBMyMood;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.tool.Share;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑心情
 */
public class MoodEdit extends BaseActivity implements View.OnClickListener {
	/**
	 * 返回值
	 */
	private TextView back = null;
	/**
	 * 编辑完成
	 */
	private TextView ok = null;
	/**
	 * 心情
	 */
	private EditText edit = null;
	/**
	 * 照片
	 */
	private GridView views = null;
	/**
	 * 适配器
	 */
	private PicsAdapter adapter = null;
	private HashMap<String, String> map = null;
	private RequestVo vo = null;
	private DBMyMood db = null;
	private MoodData mood = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mood_edit);
		findView();
		progressLoading();
		setListener();
	}

	protected void findView() {
		back = (TextView) findViewById(R.id.back);
		ok = (TextView) findViewById(R.id.editOk);
		edit = (EditText) findViewById(R.id.myMood);
		views = (GridView) findViewById(R.id.upPic);
	}

	protected void setListener() {
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	protected void progressLoading() {
		views.setAdapter(adapter);
		// Replaces the inherited sp with a Share named "MY" before its id goes into the request.
		sp = new Share(this, "MY");
		map = new HashMap<String, String>();
		map.put("id", sp.getId());
		vo = new RequestVo(R.string.url_addLable, map, new FeedbackParser(), this);
		db = new DBMyMood(this);
		// The activity has to be started with a "data" extra holding a MoodData, because every
		// later step reads mood.
		Bundle bun = getIntent().getExtras();
		mood = (MoodData) bun.getSerializable("data");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			open(MoodShow.class, showExtras());
			break;
		default:
			progressDialog("正在拼命上传更新内容");
			// The map keeps its "id" entry, and "title" is overwritten on each click, so repeated
			// clicks send the latest text.
			map.put("title", edit.getText().toString().trim());
			// The stored mood, found by its publish time, gets the edited text; its other fields
			// are written back unchanged.
			db.update(edit.getText().toString().trim(), mood.getPublishTime(),
					mood.getImgs(), mood.getCommandNum(), mood.getCommands(),
					mood.getAll(), mood.getMasonry(), mood.getGlod(),
					mood.getSivle(), mood.getRedHeart());
			// Sent in the background; a null or non-zero result shows the error toast.
			getDataFromServer(Constanst.POST, vo, new DataCallback<Integer>() {
				@Override
				public void loadData(Integer d, Boolean flag) {
					if (null == d || d.intValue() != 0) {
						toast();
					}
				}
			});
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			open(MoodShow.class, showExtras());
		}
		// Returns false for every key, so even the back key is reported as not handled after
		// MoodShow is opened.
		return false;
	}

	/**
	 * The extras MoodShow reads, for this mood; leaving it leads on to MoodI.
	 */
	private Bundle showExtras() {
		Bundle bun = new Bundle();
		bun.putString("id", mood.getMoodId() + "");
		bun.putInt("which", 0);
		// putStringArrayList takes an ArrayList, so the mood's images are copied into a new one.
		bun.putStringArrayList("pics", new ArrayList<String>(mood.getImgs()));
		return bun;
	}

	/**
	 * Nulls every field, including the inherited sp.
	 */
	protected void release() {
		this.back = null;
		this.ok = null;
		this.edit = null;
		this.views = null;
		this.adapter = null;
		this.map = null;
		this.vo = null;
		this.sp = null;
		this.db = null;
		this.mood = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
