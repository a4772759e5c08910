/*
 * Turns the "histories" array under "result" into PersonItem entries. Each entry pairs the pub
 * side (id, nickname, head) with the sub side and adds the event id, title and time. Returns null
 * unless checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser.history;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.PersonItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonParser extends BaseParser<List<PersonItem>> {

	@Override
	public List<PersonItem> parserJSON(String jsonString) throws JSONException {
		List<PersonItem> per = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			Log.i("Ca-----", "Ca-----" + jsonObject.toString());
			JSONArray array = jsonObject.optJSONArray("histories");
			per = new ArrayList<PersonItem>();
			for (int i = 0, len = array.length(); i < len; i++) {
				PersonItem p = new PersonItem();
				p.setEid(array.optJSONObject(i).optInt("eid"));
				// Missing head images become the literal "drawable"; missing nicknames and titles
				// become empty strings.
				p.setPic(array.optJSONObject(i).optString("pub_head", "drawable"));
				p.setName(array.optJSONObject(i).optString("pub_nickname", ""));
				p.setId(array.optJSONObject(i).optInt("pub_uid"));
				// The perfect flags are set only when their key is present, so an absent key
				// leaves whatever value PersonItem already holds rather than forcing false.
				if (array.optJSONObject(i).has("pub_perfect"))
					p.setAlt(array.optJSONObject(i).optBoolean("pub_perfect"));
				p.setuId(array.optJSONObject(i).optInt("sub_uid"));
				p.setuName(array.optJSONObject(i).optString("sub_nickname", ""));
				p.setuPic(array.optJSONObject(i).optString("sub_head", "drawable"));
				if (array.optJSONObject(i).has("sub_perfect"))
					p.setuAlt(array.optJSONObject(i).optBoolean("sub_perfect"));
				p.setMsg(array.optJSONObject(i).optString("title", ""));
				// time is stored as the raw string, without the multiplication by 1000 that
				// OpenParser applies; optString with no default gives an empty string when it is
				// missing.
				p.setTime(array.optJSONObject(i).optString("time"));
				per.add(p);
			}

		}
		return per;
	}

}
