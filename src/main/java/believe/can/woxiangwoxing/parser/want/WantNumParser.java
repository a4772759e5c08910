/*
 * Counts the entries of result.events into a WantNum when checkResponse returns 0, and returns
 * null otherwise. Only the array length is used, none of the entries' fields.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.want.WantNum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantNumParser extends BaseParser<WantNum>{

	@Override
	public WantNum parserJSON(String content) throws JSONException {
		WantNum want = null;
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("events");
			want = new WantNum();
			want.setNum(array.length());
		}
		return want;
	}

	

}
