/*
 * Lets the user search other users by tag and open a result in TaInfo. On creation it puts any
 * saved query back into the search box, but it does not run the search again. The search button
 * clears the list, changes commas to full-width commas and fetches matches. Back clears the saved
 * query and opens Lables.
 */
package believe.can.woxiangwoxing.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.adapter.note.LablesAdapter;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.address.LableSearchParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.address.LablesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Search extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private ListView views=null;
	private LablesAdapter adapter=null;
	private EditText auto=null;
	private ImageView ok=null;
	private TextView back=null,tip=null;
	private RequestVo vo=null;
	private List<LablesItem>list=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxin_search_lable);
		findView();
		progressLoading();
		setListener();
	}
	@Override
	protected void findView() {
		back=(TextView)findViewById(R.id.back);
		tip=(TextView)findViewById(R.id.emptyTip);
		ok=(ImageView)findViewById(R.id.lk);
		auto=(EditText)findViewById(R.id.search);
		views=(ListView)findViewById(R.id.lablelist);
	}
	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		views.setOnItemClickListener(this);
		ok.setOnClickListener(this);
	}
	@Override
	protected void progressLoading() {
		list=new ArrayList<LablesItem>();
		adapter=new LablesAdapter(this, list);
		views.setAdapter(adapter);
		// Only the text is restored here; the list stays empty until the search button is pressed.
		if(!sp.getSearchFirst()){
			auto.setText(sp.getSearch());
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			sp.setSearchFirst(true);
			sp.setSearch("");
			open(Lables.class);
			break;
		case R.id.lk:
			list.clear();
			// The query is trimmed and ASCII commas become full-width commas to match the tag
			// separator; a blank query is sent as it is.
			String s=auto.getText().toString().trim().replace(',','，');
			search(list,s);
			break;
		}
	}
	
	/**
	 * Fills the given list with the matches and refreshes the adapter from it; a null result
	 * leaves the list empty and shows the generic toast.
	 */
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
					toast();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long itemId) {
		// Saved so the query can be restored on return. As in Lables, the chosen user is passed
		// through sp, where TaInfo reads it.
		sp.setSearchFirst(false);
		sp.setSearch(auto.getText().toString().trim());
		Bundle bun=new Bundle();
		sp.setTId(adapter.getItem(position).getId()+"");
		sp.setTName(adapter.getItem(position).getName());
		sp.setTaInfoShow(false);
		bun.putInt("which", 1);
		open(TaInfo.class,bun);
	}
	/**
	 * Drops the list and adapter references; onDestroy calls it before super.onDestroy.
	 */
	@Override
	protected void release() {
		tip=null;
		views=null;
		adapter=null;
		System.gc();
	}
	@Override
	protected void onDestroy() {
		release();
		super.onDestroy();
	}

}
