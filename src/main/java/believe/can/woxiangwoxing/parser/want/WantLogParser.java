/*
 * Turns result.events into WantLogData when checkResponse returns 0 and events exists; otherwise
 * it returns the initial null. Each event carries the id, title, formatted creation time,
 * duration, meeting time, place, description, hint, coordinates, password and encrypted flag.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.want.WantLogData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantLogParser extends BaseParser<List<WantLogData>> {

	@Override
	public List<WantLogData> parserJSON(String content) throws JSONException {
		List<WantLogData> list = null;
		if (checkResponse(content) == 0) {
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			// Checking with has first keeps a response without an events key from reaching
			// array.length(). An empty events array still gives an empty list, not null.
			if (result.has("events")) {
				JSONArray array = result.optJSONArray("events");

				list = new ArrayList<WantLogData>();
				for (int i = 0, len = array.length(); i < len; i++) {
					WantLogData want = new WantLogData();
					want.setId(array.optJSONObject(i).optInt("id"));
					want.setTitle(array.optJSONObject(i).optString("title", ""));
					// create_time is multiplied by 1000 before formatting, and a missing value
					// formats 0.
					want.setTime(CommonTool.formatTime(array.optJSONObject(i)
							.optLong("create_time", 0) * 1000));
					want.setLastTime(array.optJSONObject(i).optString("lasts",""));
					want.setMeetTime(array.optJSONObject(i).optString("meet_time",""));
					want.setAddress(array.optJSONObject(i).optString("meet_place",""));
					want.setIntroduce(array.optJSONObject(i).optString("description", ""));
					want.setHint(array.optJSONObject(i).optString("hint", ""));
					want.setLatitude(array.optJSONObject(i).optDouble("latitude"));
					want.setLongtitude(array.optJSONObject(i).optDouble("longitude"));
					want.setPsd(array.optJSONObject(i).optString("password"));
					// The encrypted flag goes to setType and the password to setPsd. optString
					// without a fallback gives an empty string when password is missing.
					want.setType(array.optJSONObject(i).optBoolean("encrypted"));
					list.add(want);
				}
				return list;
			}

		}
		return list;
	}

}
