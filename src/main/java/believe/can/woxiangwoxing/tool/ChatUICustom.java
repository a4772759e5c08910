/*
 * Builds the custom title bar for the IM SDK's chat page and decides where to go when the page is
 * left. getCustomTitleView stores the context and a Share named "MY", which goOption later reads,
 * so the title view must be built before either button is pressed. The contact name comes from the
 * conversation's contact, or else from the SDK's profile callback. Both buttons start a new
 * activity through goOption and then finish the chat activity. The remaining overrides give fixed
 * styling values to the SDK.
 */
package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.activity.MenuNotes;
import believe.can.woxiangwoxing.message.Messages;
import believe.can.woxiangwoxing.message.OppsiteOption;
import believe.can.woxiangwoxing.message.TaWants;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

@SuppressWarnings("deprecation")
public class ChatUICustom extends IMChattingPageUI{
	private Context ctx = null;
	private Share share = null;
	private int[] bg = {R.drawable.psb, R.drawable.ic_launcher, R.drawable.icon};
	public ChatUICustom(Pointcut pointcut) {
		super(pointcut);
	}
	
	/**
	 * Inflates chat_title and wires its buttons; the option button is shown and wired only while
	 * share.getOption() is true.
	 */
	@Override
	public View getCustomTitleView(Fragment fragment, Context context,
			LayoutInflater inflater, YWConversation conversation) {
		final Fragment f = fragment;
		ctx = context;
		share = new Share(ctx, "MY");
		View view = LayoutInflater.from(ctx).inflate(R.layout.chat_title, null);
		TextView back = (TextView) view.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back path passes the fragment's arguments unchanged, so case 4 of goOption
				// writes into that same Bundle.
				goOption(false, f.getArguments());
				f.getActivity().finish();
			}
		});
		TextView taName = (TextView) view.findViewById(R.id.taName);
		// Stays empty if neither the conversation contact nor the profile callback has a non-empty
		// show name.
		String ta="";
		// The cast assumes a peer-to-peer conversation; any other body type throws
		// ClassCastException here.
		YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
		if (!TextUtils.isEmpty(body.getContact().getShowName())) {
			ta = body.getContact().getShowName();
		}else {
			// The fallback runs only when the conversation's own show name is empty, and only if
			// the app has registered a profile callback.
			IYWContactProfileCallback callback = WXAPI.getInstance().getContactProfileCallback();
			if(callback != null) {
				IYWContact contact = callback.onFetchContactInfo(body.getContact().getUserId());
				if(contact != null && !TextUtils.isEmpty(contact.getShowName())){
					ta = contact.getShowName();
				}
			}
		}
		taName.setText(ta);
		if (share.getOption()) {
			ImageView option = (ImageView) view.findViewById(R.id.chatOptions);
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Puts the saved id and last-chat flag into the fragment's own arguments
					// before opening OppsiteOption with them.
					Bundle bundle = f.getArguments();
					bundle.putString("id", share.getEId());
					bundle.putBoolean("isChat", share.getLastChat());
					goOption(true, bundle);
					f.getActivity().finish();
				}
			});
			option.setVisibility(View.VISIBLE);
		}
		return view;
	}
	@Override
	public int getChattingBackgroundResId() {
		return 0;
	}
	/**
	 * 启动新的窗口界面
	 * @param type
	 * @param bundle
	 */
	private void goOption(boolean type,Bundle bundle){
		Intent intent = new Intent();
		if (type) {
			intent.putExtras(bundle);
			intent.setClass(ctx, OppsiteOption.class);
		}else {
			// Routes by the saved value: 0 opens MenuNotes, 1 and 2 open Messages, 3 opens
			// TaWants, and 4 opens OppsiteOption with isChat false and then clears the option
			// flag.
			switch (share.getGo()) {
			case 0:
				intent.setClass(ctx,MenuNotes.class);
				break;
			case 1:
				intent.setClass(ctx, Messages.class);
				break;
			case 2:
				intent.setClass(ctx, Messages.class);
				break;
			case 3:
				intent.setClass(ctx, TaWants.class);
				break;
			case 4:
				bundle.putBoolean("isChat", false);
				intent.putExtras(bundle);
				intent.setClass(ctx, OppsiteOption.class);
				share.setOption(false);
				break;
			default:
				break;
			}	
		}
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	@Override
	public int getLeftTextMsgBackgroundResId() {
		return 0;
	}
	@Override
	public int getRightTextMsgBackgroundResId() {
		return 0;
	}
	@Override
	public float getRoundRadiusDps() {
		// Corner radius of 10 dp, which goes with needRoundChattingImage returning true.
		return 10;
	}
	
	@Override
	public boolean needRoundChattingImage() {
		return true;
	}
}
