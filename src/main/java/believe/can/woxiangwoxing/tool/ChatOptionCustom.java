/*
 * Customises the IM SDK's chat page: it renders custom messages as tip text, sends custom messages
 * and handles long presses on messages. A long press on subType 1 or 4 offers deletion, and one on
 * subType 2 flips a static flag that useInCallMode returns, so the playback choice is shared by
 * every chat page. getShowName resolves the dialog titles from the tribe name or through a chain
 * of contact lookups. Most other hooks return null, return a constant or pass straight to the
 * superclass.
 */
package believe.can.woxiangwoxing.tool;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.base.BaseApplication;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * 会话页面自定义操作
 */
public class ChatOptionCustom extends IMChattingPageOperateion {

    /**
     * Static, so the choice is shared by every instance. The long-press dialog for subType 2
     * flips it and useInCallMode reads it.
     */
    private static boolean mUserInCallMode = false;

	public ChatOptionCustom(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public View getCustomGeoMessageView(Fragment context, YWMessage message) {
		return null;
	}

	/**
	 * The tip text is cached in the body's extra data: the first call parses the content as JSON
	 * and stores its myData1 string, and later calls read it back without parsing. Any failure,
	 * such as content that is not JSON, a missing key or extra data that is not a String, leaves
	 * the tip empty, and since nothing was cached the parse is retried on the next render.
	 */
	@Override
	public View getCustomMessageView(Fragment context, YWMessage msg) {
		String str = "";
		try {
			if (msg.getMessageBody().getExtraData() != null) {
				str = (String) msg.getMessageBody().getExtraData();
			} else {
				String content = msg.getMessageBody().getContent();
                JSONObject oj = new JSONObject(content);
                str = oj.getString("myData1");
                msg.getMessageBody().setExtraData(str);
			}
		} catch (Exception ex) {
			str = "";
		}
		// Uses the same chat_oppsite_tip layout as getCustomMessageViewWithoutHead.
		LinearLayout linearLayout = (LinearLayout)View.inflate(BaseApplication.getContext(), R.layout.chat_oppsite_tip, null);
		TextView tipView = (TextView)linearLayout.findViewById(R.id.systemTip);
		tipView.setText(str);
		return linearLayout;
	}

	/**
	 * Wraps the content and summary in a custom message and sends it with a null callback, so no
	 * send result comes back here. For the header-less tip view, the summary has to contain
	 * woxiangwoxing:Oppsite.
	 */
	public void sendCustomMessage(YWConversation conversation, String customMessage, String summary){
		YWMessageBody yy = new YWMessageBody();
		//设置自定义消息内容
		yy.setContent(customMessage);
		//设置自定义消息摘要
		yy.setSummary(summary);
		//使用YWMessageChannel的createCustomMessage创建自定义消息
        YWMessage forwardMessage = YWMessageChannel.createCustomMessage(yy);
        //使用sendMessage发送消息
        conversation.getMessageSender().sendMessage(forwardMessage, 100L, null);
	}
	
	@Override
	public View getCustomMessageViewWithoutHead(final Fragment fragment,final YWMessage message,final YWConversation conversation ) {
		View view = null;
        // A substring match, so any summary containing the marker qualifies; every other message
        // gets null.
        if (message.getMessageBody().getSummary().contains("woxiangwoxing:Oppsite")) {
        	view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.chat_oppsite_tip, null);
        	TextView txt = (TextView) view.findViewById(R.id.systemTip);
        	YWMessageBody body = message.getMessageBody();
        	// The marker is the summary; the content is the tip text ("开始对质" or "对质结束").
        	txt.setText(body.getContent());
        }
        return view;
	}

	@Override
	public View getCustomUrlView(Fragment context, YWMessage message, String titleUrl, YWConversation conversation) {
		return super.getCustomUrlView(context, message, titleUrl, conversation);
	}

	@Override
	public int getFastReplyResId(YWConversation conversation) {
		return super.getFastReplyResId(conversation);
	}


	@Override
	public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage message,
                                         String titleUrl, YWConversation conversation) {
		return null;
	}

	@Override
	public int getRecordResId(YWConversation conversation) {
		return super.getRecordResId(conversation);
	}

	@Override
	public List<ReplyBarItem> getReplybarItems(Fragment context,
                                               YWConversation conversation) {
		return null;
	}

    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    @Override
	public void onCustomMessageClick(Fragment fragment, YWMessage message) {
		super.onCustomMessageClick(fragment, message);
	}

	@Override
	public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
		super.onCustomMessageLongClick(fragment, message);
	}

	@Override
	public boolean onFastReplyClick(Fragment activity,
                                    YWConversation conversation) {
		return super.onFastReplyClick(activity, conversation);
	}

	@Override
	public void onGeoMessageClick(Fragment fragment, YWMessage message) {

	}

	@Override
	public void onGeoMessageLongClick(Fragment fragment, YWMessage message) {

	}


	@Override
	public boolean onMessageClick(Fragment context, YWMessage message) {
		return super.onMessageClick(context, message);
	}

	/**
	 * Returns true when it showed a dialog, for subType 1, 2 or 4, and false for every other
	 * subType. Each dialog title comes from getShowName on the conversation found by the message's
	 * conversation id.
	 */
	@Override
	public boolean onMessageLongClick(Fragment fragment, final YWMessage msg) {
		boolean result = true;
		if (msg.getSubType() == 1
				|| msg.getSubType() == 4) {
			// 删除
			new WxAlertDialog.Builder(fragment.getActivity())
					//设置Title
					.setTitle(getShowName(WXAPI.getInstance().getConversationManager().getConversationByConversationId(msg.getConversationId())))
					//设置刷列表按钮并设置响应事件
					.setItems(new String[] { "删除" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The conversation is looked up again when the item is
									// clicked, and the message is deleted through its message
									// loader.
									WXAPI.getInstance().getConversationManager().getConversationByConversationId(msg.getConversationId()).getMessageLoader().deleteMessage(msg);
								}
							})
					//设置取消按钮和相应事件
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		} else if (msg.getSubType() == 2) {
			// 切换播放模式
            String pitch = "";
            // The item offers the mode not in use: in call mode it offers the speaker, otherwise
            // the earpiece.
            if (mUserInCallMode) {
                pitch = "使用扬声器模式";
            } else {
                pitch = "使用听筒模式";
            }
			new WxAlertDialog.Builder(fragment.getActivity())
					.setTitle(getShowName(WXAPI.getInstance().getConversationManager().getConversationByConversationId(msg.getConversationId())))
					.setItems(new String[] { pitch },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The flip lasts until the next toggle or the end of the
									// process and takes effect through useInCallMode.
									if (mUserInCallMode) {
										mUserInCallMode = false;
									} else {
										mUserInCallMode = true;
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		} else {
			// 不处理
			result = false;
		}
		return result;
	}

	@Override
	public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
		return super.onRecordItemClick(fragment, conversation);
	}

	
	@Override
	public void onReplyBarItemClick(Fragment context, ReplyBarItem item,
                                    YWConversation conversation) {
	}

    @Override
	public boolean onUrlClick(Fragment context, YWMessage message,
                              String titleUrl, YWConversation conversation) {
    	// Always returns true without acting on the URL.
    	return true;
    }

	@Override
	public boolean useInCallMode(Fragment context, YWMessage message) {
		return mUserInCallMode;
	}

    /**
     * 判断是否是单聊
     */
    private boolean isP2PChat(YWConversation con) {
        if (con.getConversationType() != YWConversationType.P2P) {
            return false;
        }
        return true;
    }

    /**
     * 获取显示名称
     */
    public String getShowName(YWConversation con) {
        // A null conversation gives an empty string and a Tribe gives its tribe name; every other
        // type takes the P2P branch, casts its body to the P2P body and starts from the contact's
        // user id.
        String showName = "";
        if (con == null) {
            showName = "";
        } else if (con.getConversationType() == YWConversationType.Tribe) {//如果是群,则使用群名称作为显示名称
            showName = ((YWTribeConversationBody) con.getConversationBody()).getTribe().getTribeName();
        } else {
            YWP2PConversationBody body = (YWP2PConversationBody) con.getConversationBody();
            IYWContact contact = body.getContact();
            showName = contact.getUserId();//作为默认显示名称
            String appKey = contact.getAppKey();
            // Only one callback is asked: the cross-contact callback with user id and app key when
            // one is registered, otherwise the plain profile callback. A non-empty show name from
            // either returns at once.
            IYWCrossContactProfileCallback crossProfileCallback = WXAPI.getInstance().getCrossContactProfileCallback();
            if (crossProfileCallback != null) {
                IYWContact crossContact = crossProfileCallback.onFetchContactInfo(showName, appKey);
                if (crossContact != null && !TextUtils.isEmpty(crossContact.getShowName())) {
                    showName = crossContact.getShowName();
                    return showName;
                }

            } else {//如果开发者需要展现自己的好友关系，请实现IYWContactProfileCallback
                IYWContactProfileCallback profileCallback = WXAPI.getInstance().getContactProfileCallback();
                if (profileCallback != null) {
                    IYWContact iwUser = profileCallback.onFetchContactInfo(showName);
                    if (iwUser != null && !TextUtils.isEmpty(iwUser.getShowName())) {
                        showName = iwUser.getShowName();
                        return showName;
                    }
                }
            }
            // Reached when no callback gave a non-empty name, including when a cross callback
            // exists but returned nothing; the SDK's own contact then supplies the name, and
            // failing that the user id stays.
            IYWContact user = WXAPI.getInstance().getWXIMContact(contact.getUserId());
            if (user != null && !TextUtils.isEmpty(user.getShowName())) {
                showName = user.getShowName();
            }
        }
        return showName;
    }


}
