/*
 * A contact-notes screen that lists AddressNote entries as the children of group 1 in an
 * expandable list, with a search box that filters them. When online, entries come from the server
 * and replace the DBNoteRecent cache; when offline, they are read from that cache. The full set is
 * kept as a snapshot in map (keys 0 to length-1), while list holds what the adapter currently
 * shows. An empty query rebuilds list from the snapshot, and any other text rebuilds it through
 * search. A long press offers cancelling a mark, which deletes it on the server and then removes
 * the entry from list, the snapshot and the cache.
 */
package believe.can.woxiangwoxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.adapter.note.AddressaAdapter;
import believe.can.woxiangwoxing.adapter.note.AddressaAdapter.OnClickContentListener;
import believe.can.woxiangwoxing.adapter.note.AddressaAdapter.OnClickHeaderListener;
import believe.can.woxiangwoxing.adapter.note.AddressaAdapter.OnClickTitleListener;
import believe.can.woxiangwoxing.adapter.note.AddressaAdapter.OnLongContentListener;
import believe.can.woxiangwoxing.addressbook.Lables;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.dao.DBNoteRecent;
import believe.can.woxiangwoxing.parser.FeedbackParser;
import believe.can.woxiangwoxing.parser.address.AddressParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.view.CancelPopupWindow;
import believe.can.woxiangwoxing.view.CancelPopupWindow.OnCancelListener;
import believe.can.woxiangwoxing.vo.address.AddressNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuNotes extends BaseActivity implements OnClickListener,
		TextWatcher, OnCheckedChangeListener, OnClickContentListener,
		OnClickTitleListener, OnClickHeaderListener, OnLongContentListener {
	
	private RelativeLayout bgLayout = null;
	private RadioGroup group = null;
	private EditText edit = null;
	private TextView tip = null;
	private ImageView ok = null;
	private ImageView clear = null;
	
	private ExpandableListView views = null;
	private AddressaAdapter adapter = null;
	
	/**
	 * Request parameters for the initial load. They are cleared once its callback runs.
	 */
	private HashMap<String, String> data = null;
	private RequestVo vo = null;
	
	private DBNoteRecent db = null;
	private List<AddressNote> list = null;
	/**
	 * Snapshot of every loaded entry by position. Only keys below length are read.
	 */
	private HashMap<Integer, AddressNote> map = null;
	
	/**
	 * Scratch label reused by search for each entry's type.
	 */
	private String type = "";
	private int length = 0;
	/**
	 * Runs the change filter on the thread that created this activity.
	 */
	private Handler hand = new Handler();
	
	/**
	 * progressLoading must run before setListener, because setListener registers callbacks on the
	 * adapter that progressLoading creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.menu_note);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		edit = (EditText) this.findViewById(R.id.search);
		tip = (TextView)this.findViewById(R.id.emptyTip);
		clear = (ImageView) this.findViewById(R.id.clear);
		ok = (ImageView) this.findViewById(R.id.lk);
		group = (RadioGroup) this.findViewById(R.id.menu);
		bgLayout = (RelativeLayout) this.findViewById(R.id.bgl);
		views = (ExpandableListView) this.findViewById(R.id.notess);
	}

	@Override
	protected void setListener() {
		edit.addTextChangedListener(this);
		group.setOnCheckedChangeListener(this);
		clear.setOnClickListener(this);
		adapter.setContentListener(this);
		adapter.setHeaderListener(this);
		adapter.setTitleListener(this);
		adapter.setLongListener(this);
	}

	/**
	 * Offline, the cached notes fill list and the snapshot, and the method returns before any
	 * request is made. Online, the callback appends the server list and then replaces the cache
	 * with it through drop followed by addAllNote.
	 */
	@Override
	protected void progressLoading() {
		db = new DBNoteRecent(this);
		data = new HashMap<String, String>();
		map = new HashMap<Integer, AddressNote>();
		list = new ArrayList<AddressNote>();
		adapter = new AddressaAdapter(this, list);
		views.setAdapter(adapter);
		views.setGroupIndicator(null);//去掉箭头
		if (!CommonTool.hasNet(this)) {
			this.list.addAll(db.findAll());
			length = list.size();
			map.clear();
			for(int i=0; i<list.size(); i++){
				map.put(i, list.get(i));
			}
			adapter.update(list);
			// Group 1 is the group that holds the entries; it is collapsed and then expanded again
			// after the update.
			views.collapseGroup(1);
			views.expandGroup(1);
			return;
		}
		data.put("uid", sp.getId());
		data = this.fillValues(data);
		vo = new RequestVo(R.string.url_address, data, new AddressParser(), this);
		getDataFromServer(Constanst.GET, vo, new DataCallback<List<AddressNote>>() {
			
			@Override
			public void loadData(List<AddressNote> param, Boolean paramB) {
				if (param != null && list != null) {
					list.addAll(param);
					db.drop();
					db.addAllNote(list);
					adapter.update(list);
					views.expandGroup(1);
					length = list.size();
					map.clear();
					for(int i=0; i<list.size(); i++){
						map.put(i, list.get(i));
					}
				}
				// data is cleared whether or not the result was null.
				data.clear();
			}
		});
	}
	
	/**
	 * The parameters shadow the list and data fields. An entry matches if its name or its type
	 * label contains the query, where type 0 is "ta标记我", type 1 is "我标记ta" and any other type is
	 * "互相标记". For example, "我" matches types 0 and 1 plus names containing 我, while "标记" matches
	 * every entry.
	 */
	private void search(List<AddressNote> list, String data){
		for(int i=0; i<length; i++){
			if (map.get(i).getType() == 0) {
				type = "ta标记我";
			} else if (map.get(i).getType() == 1) {
				type = "我标记ta";
			} else {
				type = "互相标记";
			}
			if (map.get(i).getName().contains(data) || type.contains(data)) {
				list.add(map.get(i));
			}
		}
	}
	/**
	 * Only clear is registered. Emptying the text triggers afterTextChanged, which restores the
	 * full list.
	 */
	@Override
	public void onClick(View v) {
		edit.setText("");
		views.setVisibility(ExpandableListView.VISIBLE);
	}

	/**
	 * Text that is only whitespace counts as empty. An empty query refills list from the snapshot
	 * in key order. Otherwise the filter is posted to hand instead of run inline.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		if(TextUtils.isEmpty(edit.getText().toString().trim())){
			ok.setVisibility(ImageView.VISIBLE);
			clear.setVisibility(ImageView.GONE);
			tip.setVisibility(TextView.GONE);
			list.clear();
			for(int i=0; i<length;i++){
				list.add(map.get(i));
			}
			adapter.update(list);
			views.expandGroup(1);
			views.setVisibility(ExpandableListView.VISIBLE);
		}else{
			ok.setVisibility(ImageView.GONE);
			clear.setVisibility(ImageView.VISIBLE);
			hand.post(change);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
	
	/**
	 * When group 1 ends up with no children, the list is hidden and the empty tip is shown;
	 * otherwise the reverse.
	 */
	private Runnable change = new Runnable() {
		
		@Override
		public void run() {
			list.clear();
			MenuNotes.this.search(list, edit.getText().toString().trim());
			adapter.update(list);
			views.expandGroup(1);
			if(adapter.getChildrenCount(1) == 0){
				tip.setVisibility(TextView.VISIBLE);
				views.setVisibility(ExpandableListView.GONE);
			}else{
				views.setVisibility(ExpandableListView.VISIBLE);
				tip.setVisibility(TextView.GONE);
			}
		}
	};
	
	private void showMyDialog(final int position) {
	}


	/**
	 * position indexes the list currently shown, which may be filtered, so it is passed on
	 * unchanged to blockInMy.
	 */
	@Override
	public void onLongContent(final int position) {
		CancelPopupWindow pop = new CancelPopupWindow(this, bgLayout);
		pop.setListener(new OnCancelListener() {
			
			@Override
			public void onCancel() {
				MenuNotes.this.blockInMy(position, list.get(position).getId() + "", list.get(position).getName());
			}
		});
		pop.show();
	}
	
	/**
	 * Sends a DELETE to url_focus with bidirectional set to 1 for the entry's id.
	 */
	private void blockInMy(final int position, final String id, final String name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", sp.getId());
		map.put("id", id);
		map.put("bidirectional", "1");
		map = MenuNotes.this.fillValues(map);
		vo = new RequestVo(R.string.url_focus, map, new FeedbackParser(), this);
		MenuNotes.this.getDataFromServer(Constanst.DELETE, vo, new DataCallback<Integer>() {
			@Override
			public void loadData(Integer param, Boolean paramB) {
				// A result of 0 counts as success. Only then is the entry removed from the shown
				// list, the snapshot and the cache.
				if (param != null && param.intValue() == 0) {
					// The snapshot is rebuilt without the removed object, compared by reference,
					// and renumbered from 0. For example, with length 3 and the entry at key 1
					// removed, keys 0 and 2 become 0 and 1 and length becomes 2. The cache is
					// rewritten from this full remainder, not from the filtered list.
					AddressNote removed = list.remove(position);
					List<AddressNote> rest = new ArrayList<AddressNote>();
					for (int i = 0; i < length; i++) {
						if (MenuNotes.this.map.get(i) != removed) {
							rest.add(MenuNotes.this.map.get(i));
						}
					}
					MenuNotes.this.map.clear();
					for (int i = 0; i < rest.size(); i++) {
						MenuNotes.this.map.put(i, rest.get(i));
					}
					length = rest.size();
					db.drop();
					db.addAllNote(rest);
					adapter.update(list);
					MenuNotes.this.toast(name + "已取消标记");
				}
			}
		});
	}

	/**
	 * Takes the id from the child at position in group 1, passes it to sp.setTId, and opens TaInfo
	 * with which set to 0.
	 */
	@Override
	public void onClickHeader(int position) {
		Bundle bun = new Bundle();
		bun.putInt("which", 0);
		sp.setTaInfoShow(false);
		sp.setTId(""+((AddressNote) adapter.getChild(1, position)).getId());
		this.open(TaInfo.class, bun);
	}

	/**
	 * Passes the same child id to sp.setTId, sets go to 0 and option to false, then opens Chat.
	 */
	@Override
	public void onClickContent(int position) {
		sp.setTId(""+((AddressNote) adapter.getChild(1, position)).getId());
		sp.setGo(0);
		sp.setOption(false);
		this.open(Chat.class);
	}

	/**
	 * Only position 0 opens Lables. Negative positions pass the check but match no case.
	 */
	@Override
	public void onClickTitle(int position) {
		if(position <= 0){
			switch(position){
			case 0:
				this.open(Lables.class);
				break;
			}
		}
	}

	/**
	 * Switches to the other three menu screens. Any other id does nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int which) {
		switch (which) {
		case R.id.wants:
			this.open(MenuWant.class);
			break;
		case R.id.messages:
			this.open(MenuMessage.class);
			break;
		case R.id.is:
			this.open(MenuI.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Drops most references, including hand and change, then requests a garbage collection.
	 */
	@Override
	protected void release() {
		views = null;
		adapter = null;
		map = null;
		vo = null;
		edit = null;
		list = null;
		type = null;
		tip = null;
		hand = null;
		change = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

	
}
