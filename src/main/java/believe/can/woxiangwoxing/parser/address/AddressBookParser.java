/*
 * Reads the "phones" array under "result" into a list of ContactorData, one per element in array
 * order, when checkResponse returns 0; any other result gives null.
 */
package believe.can.woxiangwoxing.parser.address;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.address.ContactorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookParser extends BaseParser<List<ContactorData>> {

	@Override
	public List<ContactorData> parserJSON(String jsonString)
			throws JSONException {
		List<ContactorData> contactorDatas = null;
		if (super.checkResponse(jsonString) == 0) {

			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			JSONArray array = jsonObject.optJSONArray("phones");
			contactorDatas = new ArrayList<ContactorData>();
			// An empty "phones" array yields an empty list, not null. A missing "number" becomes
			// an empty string and a missing "status" becomes 0 through optInt.
			for (int i = 0, len = array.length(); i < len; i++) {
				ContactorData data = new ContactorData();
				data.setnum(array.optJSONObject(i).optString("number", ""));
				data.setDetail(array.optJSONObject(i).optInt("status"));
				contactorDatas.add(data);
			}
		}
		return contactorDatas;
	}

}
