/*
 * Maps result.subscribers into ISend entries when checkResponse returns 0, and returns null
 * otherwise. Each entry holds the subscriber uid, the event eid, nickname, head image (default
 * "drawable") and subscribe_time. Unlike ISendParser, it fills neither title nor in-trade state.
 */
package believe.can.woxiangwoxing.parser.message;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneParser extends BaseParser<List<ISend>>{

	@Override
	public List<ISend> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("subscribers");
			List<ISend> list = new ArrayList<ISend>();
			for(int i = 0,len = array.length();i < len;i++){
				ISend is = new ISend();
				// The subscriber's uid goes to setId here, while the event id goes to setSendId.
				is.setId(array.optJSONObject(i).optInt("uid"));
				is.setSendId(array.optJSONObject(i).optLong("eid"));
				is.setName(array.optJSONObject(i).optString("nickname", ""));
				is.setPic(array.optJSONObject(i).optString("head_img", "drawable"));
				is.setTime(array.optJSONObject(i).optLong("subscribe_time", 0));
				list.add(is);
			}
			return list;
		}
		return null;
	}

}
