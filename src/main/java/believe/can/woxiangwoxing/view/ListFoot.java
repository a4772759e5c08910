/*
 * A list footer that shows either a hint text or a progress view, inflated from one layout by
 * initView in both constructors. setState, normal and loading switch which of the two is visible.
 * hide and show change the inner load view's layout params, collapsing it to height 0 or restoring
 * wrap-content height, and set/getBottomMargin move it through its bottom margin.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class ListFoot extends LinearLayout{
	private Context c;
	private View content;
	private View pro;
	private TextView hint;
	
	public ListFoot(Context context) {
		super(context);
		initView(context);
	}
	
	public ListFoot(Context context,AttributeSet set){
		super(context,set);
		initView(context);
	}
	
	public void setState(int state){
		hint.setVisibility(INVISIBLE);
		pro.setVisibility(INVISIBLE);
		hint.setVisibility(INVISIBLE);
		// State 1 shows the loading text and 3 shows only the progress view; any other value, such
		// as 0 or 2, shows the load-more text.
		if(state==1){
			hint.setVisibility(VISIBLE);
			hint.setText(R.string.loading);
		}else if(state==3){
			pro.setVisibility(VISIBLE);
		}else{
			hint.setVisibility(VISIBLE);
			hint.setText(R.string.loadMore);
		}
	}
	
	public void setBottomMargin(int bottomMargin){
		// A negative margin is ignored and the current margin stays.
		if(bottomMargin>=0){
			LayoutParams lp=(LayoutParams)content.getLayoutParams();
			lp.bottomMargin=bottomMargin;
			content.setLayoutParams(lp);
		}
	}
	
	public int getBottomMargin(){
		LayoutParams lp=(LayoutParams)content.getLayoutParams();
		return lp.bottomMargin;
	}
	
	public void normal(){
		hint.setVisibility(View.VISIBLE);
		pro.setVisibility(View.GONE);
	}
	
	
	public void loading(){
		hint.setVisibility(View.GONE);
		pro.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		LayoutParams lp=(LayoutParams)content.getLayoutParams();
		lp.height=0;
		content.setLayoutParams(lp);
	}
	
	public void show(){
		LayoutParams lp=(LayoutParams)content.getLayoutParams();
		lp.height=LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
	
	private void initView(Context context) {
		c=context;
		LinearLayout moreView=(LinearLayout)LayoutInflater.from(c).inflate(R.layout.load, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		content=moreView.findViewById(R.id.load);
		pro=moreView.findViewById(R.id.loadPro);
		hint=(TextView)moreView.findViewById(R.id.loadHint);
	}
}
