/*
 * Shows a full-screen popup with a progress bar and a tip text, anchored to the given content
 * view. The constructor inflates the layout, builds the PopupWindow around it, then registers the
 * click listener. That order matters because initPop needs the inflated view and setListener needs
 * bg to be found. open and close check isShowing first, so calling either one twice in a row does
 * nothing.
 */
package believe.can.woxiangwoxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;

public class CustomProgress implements OnClickListener{
	private Context c=null;
	private View content=null;
	private View v=null;
	private LinearLayout bg=null;
	private ProgressBar pro=null;
	private TextView tip=null;
	private PopupWindow pop=null;
	
	public CustomProgress(Context c,View content){
		this.c=c;
		this.content=content;
		findView();
		initPop();
		setListener();
	}
	
	public void open(){
		// content only serves as the anchor for showAtLocation; the popup is centred with zero
		// offset and, being MATCH_PARENT both ways, covers the whole window.
		if(v!=null&&pop!=null&&!pop.isShowing()){
			pop.showAtLocation(content, Gravity.CENTER,  0, 0);
		}
	}
	
	public void close(){
		if(v!=null&&pop!=null&&pop.isShowing()){
			pop.dismiss();
			pro=null;
		}
	}
	
	private void findView(){
		v=LayoutInflater.from(c).inflate(R.layout.custom_progress, null);
		bg=(LinearLayout)v.findViewById(R.id.bg);
		pro=(ProgressBar)v.findViewById(R.id.progress);
		tip=(TextView)v.findViewById(R.id.tip);
	}
	
	private void initPop(){
		pop=new PopupWindow(c);
		pop.setContentView(v);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);	
		// Because the popup is focusable and outside touch is off, it takes input while shown and
		// is meant to be closed through close().
		pop.setFocusable(true);
		pop.setOutsideTouchable(false);
		pop.setAnimationStyle(R.style.popAnim);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	private void setListener(){
		// Taps on the backdrop land here, and onClick ignores them, so tapping does not close the
		// popup.
		bg.setOnClickListener(this);
	}

	public void setTip(String tip){
		this.tip.setText(tip);
	}

	@Override
	public void onClick(View v) {
	}
}
