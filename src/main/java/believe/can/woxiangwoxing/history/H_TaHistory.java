/*
 * Loads a history summary for the user in the "id" extra from url_history via HistoryParser. It
 * shows the light and gray counts with their percentages and the two blocking counts, and leads to
 * the detail screens. The callback fills the TextViews and also caches six numbers in int fields.
 * onClick writes those cached numbers into the shared Bundle before opening H_TaOpen or H_TBlock,
 * which read them back as strings. Until the reply arrives every cached number is 0, so a tap
 * before then forwards zeros. Back returns to TaInfo with the same Bundle.
 */
package believe.can.woxiangwoxing.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.TaInfo;
import believe.can.woxiangwoxing.base.BaseActivity;
import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.parser.history.HistoryParser;
import believe.can.woxiangwoxing.tool.RequestVo;
import believe.can.woxiangwoxing.util.DataCallback;
import believe.can.woxiangwoxing.vo.history.HistoryLog;

import java.util.HashMap;

public class H_TaHistory extends BaseActivity implements View.OnClickListener{

	private TextView back=null;
	private TextView introduce=null;
	private TextView lNum=null;//光明值
	private TextView lLevel=null;//光明度
	private TextView light=null;//光明记录
	private TextView gLevel=null;//灰白度
	private TextView gNum=null;//灰白值
	private TextView gray=null;//灰白记录
	private TextView iBlock=null;//ta屏蔽了n个人
	private TextView blockI=null;//n个人屏蔽了Ta
	private TextView detail=null;//详情
	private HashMap<String,String> map=null;
	private RequestVo vo=null;
	private Bundle bun=null;
	/**
	 * Cached copies of the server summary, kept as numbers because the views hold only formatted
	 * text; onClick forwards them.
	 */
	private int lightValue=0;
	private int grayValue=0;
	private int lightDegree=0;
	private int grayDegree=0;
	private int blockICount=0;
	private int iBlockCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guang_history);
		findView();
		progressLoading();
		setListener();
	}

	@Override
	protected void findView() {
		this.back=(TextView)findViewById(R.id.back);
		this.introduce=(TextView)findViewById(R.id.save);
		this.lNum=(TextView)findViewById(R.id.lightNum);
		this.lLevel=(TextView)findViewById(R.id.lightLevel);
		this.light=(TextView)findViewById(R.id.lHistory);
		this.gLevel=(TextView)findViewById(R.id.grayLevel);
		this.gNum=(TextView)findViewById(R.id.grayNum);
		this.gray=(TextView)findViewById(R.id.gHistory);
		this.iBlock=(TextView)findViewById(R.id.iBlock);
		this.blockI=(TextView)findViewById(R.id.blockI);
		this.detail=(TextView)findViewById(R.id.detail);
	}

	@Override
	protected void setListener() {
		this.back.setOnClickListener(this);
		this.introduce.setOnClickListener(this);
		this.light.setOnClickListener(this);
		this.gray.setOnClickListener(this);
		this.detail.setOnClickListener(this);
	}

	@Override
	protected void progressLoading() {
		this.bun=this.getIntent().getExtras();
		this.map=new HashMap<String,String>();
		// Requires extras carrying "id"; a null Bundle would throw here, before the request.
		map.put("id",bun.getString("id"));
		map.put("uid", sp.getId());
		// The map returned by fillValues is the one RequestVo sends.
		map=fillValues(map);
		vo=new RequestVo(R.string.url_history, map,new HistoryParser(), this);
		getDataFromServer(Constanst.GET, vo,new DataCallback<HistoryLog>(){
			@Override
			public void loadData(HistoryLog param, Boolean paramB) {
				if(param!=null){
					lightValue=param.getLNum();
					lightDegree=param.getLLevel();
					grayValue=param.getGNum();
					grayDegree=param.getGLevel();
					iBlockCount=param.getIBlock();
					blockICount=param.getBlockI();
					lNum.setText("光明值"+param.getLNum());
					// Levels come from the server as whole percentages and nothing here divides;
					// for LNum 3 and LLevel 75 the views read "光明值3" and "光明度75%".
					lLevel.setText("光明度"+param.getLLevel()+"%");
					gLevel.setText("灰白度"+param.getGLevel()+"%");
					gNum.setText("灰白值"+param.getGNum());
					// Block counts overwrite the text only when positive; at 0 the layout's own
					// text stays.
					if(param.getIBlock()>0)
						iBlock.setText("ta屏蔽了"+param.getIBlock()+"人");
					if(param.getBlockI()>0)
						blockI.setText(param.getBlockI()+"人屏蔽了ta");
				}else
					toast();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			open(TaInfo.class,bun);
			break;
		case R.id.lHistory:
			// Stored as strings because H_TaOpen reads them with getString; with lightValue 3 and
			// lightDegree 75 it receives "3" and "75" and isLight true, which selects request type
			// "p". The Bundle is changed in place, so these keys stay in it and are passed back
			// here and onward.
			bun.putString("num", String.valueOf(lightValue));
			bun.putString("level", String.valueOf(lightDegree));
			bun.putBoolean("isLight",true);
			open(H_TaOpen.class,bun);
			break;
		case R.id.gHistory:
			// The same keys as the light branch, overwritten with the gray values; isLight false
			// makes H_TaOpen request type "np" and use the gray adapter.
			bun.putString("num", String.valueOf(grayValue));
			bun.putString("level", String.valueOf(grayDegree));
			bun.putBoolean("isLight",false);
			open(H_TaOpen.class,bun);
			break;
		case R.id.detail:
			// "tB" takes iBlockCount and "bT" takes blockICount; H_TBlock shows them in iBNum and
			// bINum respectively.
			bun.putString("tB", String.valueOf(iBlockCount));
			bun.putString("bT", String.valueOf(blockICount));
			open(H_TBlock.class,bun);
			break;
		case R.id.save:
		default:
			toast("光明值=圆满完结次数\n灰白值=非圆满完结次数\n光灰总值=光明值+灰白值\n光明度=光明值/光灰总值\n灰白度=灰白值/光灰总值");
			break;
		}
	}
	
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// The hardware back key goes where the back label goes, carrying the same Bundle.
			open(TaInfo.class,bun);
		}
		return false;
	}
	
	
	@Override
	protected void release() {
		this.back=null;
		this.introduce=null;
		this.lNum=null;
		this.lLevel=null;
		this.light=null;
		this.gLevel=null;
		this.gray=null;
		this.iBlock=null;
		this.blockI=null;
		this.bun=null;
		this.detail=null;
		this.map=null;
		this.vo=null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		this.release();
		super.onDestroy();
	}
}
