package believe.can.woxiangwoxing.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import believe.can.woxiangwoxing.vo.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat lines of the game screen: one text row per message, sent ones (type true) on the right.
 * A null list is shown as empty.
 */
public class ChatAdapter extends BaseAdapter {

	private Context c = null;
	private List<ChatMessage> list = null;

	public ChatAdapter(Context c, List<ChatMessage> list) {
		this.c = c;
		this.list = list == null ? new ArrayList<ChatMessage>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TextView text = (TextView) v;
		if (text == null) {
			text = new TextView(c);
		}
		ChatMessage msg = list.get(position);
		text.setGravity(msg.getType() ? Gravity.RIGHT : Gravity.LEFT);
		text.setText(msg.getMessage());
		return text;
	}
}
