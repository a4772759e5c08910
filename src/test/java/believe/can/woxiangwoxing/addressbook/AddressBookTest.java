package believe.can.woxiangwoxing.addressbook;

import static believe.can.woxiangwoxing.Run.login;
import static believe.can.woxiangwoxing.Run.mark;
import static believe.can.woxiangwoxing.Run.named;
import static believe.can.woxiangwoxing.Run.ok;
import static believe.can.woxiangwoxing.Run.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import believe.can.woxiangwoxing.R;
import believe.can.woxiangwoxing.Run;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Users;

/** Phone contacts sorted by pinyin, with their status on the server, filtered by typing; invitations by SMS. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

	/** The phone's contacts (the contacts provider of a device). */
	public static class Contacts extends Run.Provider {
		static final List<String[]> ROWS = new ArrayList<String[]>();

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI });
			for (String[] row : ROWS) {
				c.addRow(new Object[] { row[0], row[1], null });
			}
			return c;
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static List<String> rows(ListView list) {
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			shown.add(((TextView) v.findViewById(R.id.pName)).getText() + ":"
					+ ((TextView) v.findViewById(R.id.ads)).getText());
		}
		return shown;
	}

	@Test
	public void contactsSortedWithStatusFilteredAndInvited() throws Exception {
		Users.User me = login("小李");
		Users.User li = named("李四"), wang = named("王五");
		mark(me, wang);
		Contacts.ROWS.clear();
		Contacts.ROWS.add(new String[] { "张三", "13900000001" });
		Contacts.ROWS.add(new String[] { "王五", wang.phone });
		Contacts.ROWS.add(new String[] { "Anna", "13900000002" });
		Contacts.ROWS.add(new String[] { "李四", li.phone });
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

		AddressBook book = Robolectric.buildActivity(AddressBook.class).setup().get();
		ListView list = (ListView) book.findViewById(R.id.myPhone);
		settle(() -> rows(list).contains("王五:取消"));
		assertEquals(List.of("Anna:邀请", "李四:标记", "王五:取消", "张三:邀请"), rows(list));

		list.getAdapter().getView(3, null, list).findViewById(R.id.ads).performClick();
		ok();
		assertEquals("13900000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		EditText search = (EditText) book.findViewById(R.id.search);
		search.setText("邀请");
		settle(() -> rows(list).size() == 2);
		assertEquals(List.of("Anna:邀请", "张三:邀请"), rows(list));
		search.setText("赵");
		settle(() -> book.findViewById(R.id.emptyTip).getVisibility() == View.VISIBLE);
		search.setText("");
		assertEquals(4, rows(list).size());
	}
}
