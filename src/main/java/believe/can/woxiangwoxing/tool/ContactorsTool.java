package believe.can.woxiangwoxing.tool;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone's contacts: one entry per phone number, with the same index in name, num and
 * pics (pics holds the contact photo's content URI, or null).
 */
public class ContactorsTool {
	public List<String> name = new ArrayList<String>();
	public List<String> num = new ArrayList<String>();
	public List<String> pics = new ArrayList<String>();

	public ContactorsTool(Context context) {
		Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				name.add(c.getString(0));
				num.add(c.getString(1));
				pics.add(c.getString(2));
			}
			c.close();
		}
	}

	/**
	 * Sends the invitation SMS to one number.
	 */
	public static void sendSMS(Context context, String number) {
		SmsManager.getDefault().sendTextMessage(number, null,
				"我在用一款新应用，邀请你一起来使用！", null, null);
	}
}
