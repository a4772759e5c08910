package believe.can.woxiangwoxing.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import believe.can.woxiangwoxing.conf.Constanst;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.util.MessageListener;

/**
 * Reads incoming SMS and hands the verification code found in them to the listener.
 */
public class SMSServer extends BroadcastReceiver {

	private MessageListener listener = null;

	public void setListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Constanst.SMSRECIVER.equals(intent.getAction())) {
			return;
		}
		Bundle bun = intent.getExtras();
		Object[] pdus = (Object[]) bun.get("pdus");
		String format = bun.getString("format");
		// A long text arrives in several parts.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pdus.length; i++) {
			SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i], format);
			if (sms != null && sms.getMessageBody() != null) {
				sb.append(sms.getMessageBody());
			}
		}
		String code = CommonTool.findCode(sb.toString());
		// Texts without a code leave the code box alone.
		if (listener != null && !TextUtils.isEmpty(code)) {
			listener.onReceived(code);
		}
	}
}
