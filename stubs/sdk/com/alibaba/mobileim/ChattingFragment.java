// Stand-in for the Alibaba IM SDK's chat page, the Fragment YWIMKit.getChattingFragment returns (the
// SDK and its servers can't be had here). Plain views made in code: the title, the conversation's
// messages, an input and a send button. It calls the advices bound through AdviceBinder as the SDK
// does: the title from IMChattingPageUI.getCustomTitleView, custom messages drawn by
// IMChattingPageOperateion.getCustomMessageViewWithoutHead or else getCustomMessageView, clicks and
// long presses through its onMessageClick/onMessageLongClick (onCustomMessage… for custom ones).
// Without an advice, or when it gives no view, a plain text stands in.
package com.alibaba.mobileim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class ChattingFragment extends Fragment {
	/**
	 * Set by YWIMKit.getChattingFragment.
	 */
	YWConversation conversation;
	private IMChattingPageOperateion operation;
	private LinearLayout messages;
	private Runnable refresh = new Runnable() {
		@Override
		public void run() {
			showMessages();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		IMChattingPageUI ui = (IMChattingPageUI) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
		operation = (IMChattingPageOperateion) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		View title = null;
		if (ui != null) {
			title = ui.getCustomTitleView(this, context, inflater, conversation);
		}
		if (title == null) {
			TextView name = new TextView(context);
			name.setText(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getShowName());
			title = name;
		}
		page.addView(title);
		ScrollView scroll = new ScrollView(context);
		messages = new LinearLayout(context);
		messages.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(messages);
		page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		final EditText input = new EditText(context);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (text.length() > 0) {
					conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120000, null);
					input.setText("");
				}
			}
		});
		bar.addView(send);
		page.addView(bar);
		conversation.getMessageLoader().addMessageListener(refresh);
		showMessages();
		return page;
	}

	@Override
	public void onDestroyView() {
		conversation.getMessageLoader().removeMessageListener(refresh);
		super.onDestroyView();
	}

	private void showMessages() {
		messages.removeAllViews();
		for (final YWMessage message : conversation.getMessageLoader().loadMessage()) {
			final boolean custom = message.getSubType() == YWMessageChannel.CUSTOM_SUB_TYPE;
			View view = null;
			if (custom && operation != null) {
				view = operation.getCustomMessageViewWithoutHead(this, message, conversation);
				if (view == null) {
					view = operation.getCustomMessageView(this, message);
				}
			}
			if (view == null) {
				TextView text = new TextView(getActivity());
				text.setText(message.getMessageBody().getContent());
				view = text;
			}
			if (operation != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (custom) {
							operation.onCustomMessageClick(ChattingFragment.this, message);
						} else {
							operation.onMessageClick(ChattingFragment.this, message);
						}
					}
				});
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (custom) {
							operation.onCustomMessageLongClick(ChattingFragment.this, message);
							return true;
						}
						return operation.onMessageLongClick(ChattingFragment.this, message);
					}
				});
			}
			messages.addView(view);
		}
	}
}
