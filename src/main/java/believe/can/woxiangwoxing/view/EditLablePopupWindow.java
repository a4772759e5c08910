/*
 * Shows a full-screen popup for editing one label, with an input box and edit, delete and confirm
 * icons. The caller marks which label it is with setWhich, fills the text with setContent, then
 * calls open. A tap on the backdrop closes the popup, and the edit icon switches to typing mode in
 * place. Delete and ok clicks go to the OnClickWhichListener, which can read getWhich and getInput
 * to act on them.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import believe.can.woxiangwoxing.R;

public class EditLablePopupWindow implements OnClickListener{
	private Context c=null;
	private View content=null;
	private View v=null;
	private RelativeLayout bg=null;
	private ImageView edit=null;
	private ImageView ok=null;
	private ImageView delete=null;
	private AutoClearEdit input=null;
	private PopupWindow pop=null;
	private int n=0;//第几个
	private OnClickWhichListener listener=null;
	
	public EditLablePopupWindow(Context c,View content){
		this.c=c;
		this.content=content;
		init();
	}
	
	public void setListener(OnClickWhichListener listener){
		this.listener=listener;
	}
	
	public void setContent(String content){
		input.setText(content);
	}
	
	public void setWhich(int which){
		this.n=which;
	}
	
	public int getWhich(){
		return n;
	}
	
	/**
	 * This only turns delete on; the lableEdit branch of onClick hides it again, so call this
	 * before each open if delete should show.
	 */
	public void showDelete(){
		if(delete.getVisibility()==View.GONE){
			delete.setVisibility(View.VISIBLE);
		}
	}
	
	private void init(){
		findView();
		initPop();
		setListener();
	}
	
	private void findView(){
		v=LayoutInflater.from(c).inflate(R.layout.tongxin_lable_show, null);
		bg=(RelativeLayout)v.findViewById(R.id.bg);
		edit=(ImageView)v.findViewById(R.id.lableEdit);
		delete=(ImageView)v.findViewById(R.id.lableDelete);
		ok=(ImageView)v.findViewById(R.id.lableOk);
		input=(AutoClearEdit)v.findViewById(R.id.lableOpt);
	}
	
	private void initPop(){
		pop=new PopupWindow(c);
		pop.setContentView(v);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setAnimationStyle(R.style.popAnim);
	    pop.setFocusable(true);
	    pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	private void setListener(){
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
		ok.setOnClickListener(this);
		bg.setOnClickListener(this);
	}
	
	public AutoClearEdit getEdit(){
		return input;
	}
	
	public String getInput(){
		// The text is trimmed, so an input of only spaces comes back as an empty string.
		return input.getText().toString().trim();
	}
	
	public void open(){
		if(v!=null&&pop!=null&&!pop.isShowing()){
			pop.showAtLocation(content, Gravity.CENTER,  0, 0);
		}
	}
	
	public void close(){
		if(v!=null&&pop!=null&&pop.isShowing()){
			pop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bg:
			close();
			break;
		case R.id.lableEdit:
			// Edit mode clears the old text, enables the box and swaps the edit and delete icons
			// for ok; nothing in this class switches them back.
			input.setText("");
			input.setEnabled(true);
			edit.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			break;
		// Delete and ok reach this branch; without a listener those clicks are ignored.
		default:
			if(listener!=null){
				listener.onClickWhich(v);
			}
			break;
		}
		
	}
	
	public interface OnClickWhichListener{
		void onClickWhich(View v);
	}

}
