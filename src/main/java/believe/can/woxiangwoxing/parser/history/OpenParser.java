/*
 * Maps each element of the "histories" array under "result" into an OpenItem. Each item holds the
 * event id, the ids and nicknames on the pub and sub sides, a time and two perfect flags. The list
 * is returned only when checkResponse returns 0; otherwise the result is null.
 */
package believe.can.woxiangwoxing.parser.history;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.OpenItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenParser extends BaseParser<List<OpenItem>> {

	@Override
	public List<OpenItem> parserJSON(String jsonString) throws JSONException {
		List<OpenItem> openItems = null;
		if (super.checkResponse(jsonString) == 0) {
			openItems = new ArrayList<OpenItem>();
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			JSONArray jsonArray = jsonObject.optJSONArray("histories");
			for (int i = 0, len = jsonArray.length(); i < len; i++) {
				OpenItem openItem = new OpenItem();
				openItem.setId(jsonArray.optJSONObject(i).optInt("eid"));
				openItem.setAcceptId(jsonArray.optJSONObject(i).optInt(
						"sub_uid"));
				openItem.setSendId(jsonArray.optJSONObject(i).optInt("pub_uid"));
				openItem.setAccept(jsonArray.optJSONObject(i).optString(
						"sub_nickname", ""));
				openItem.setSend(jsonArray.optJSONObject(i).optString(
						"pub_nickname", ""));
				// Unlike in the block parsers, the time is not formatted here. The value is
				// multiplied by 1000 and kept as a decimal string, so 1700 becomes "1700000", and
				// a missing time becomes "0".
				openItem.setTime(jsonArray.optJSONObject(i).optLong("time", 0)
						* 1000 + "");
				// optBoolean without a default gives false for a missing flag.
				openItem.setSendAl(jsonArray.optJSONObject(i).optBoolean(
						"p_perfect"));
				openItem.setAcceptAl(jsonArray.optJSONObject(i).optBoolean(
						"s_perfect"));
				openItems.add(openItem);
			}
		}
		return openItems;
	}

}
