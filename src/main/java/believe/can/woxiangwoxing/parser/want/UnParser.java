/*
 * Returns result.count as an Integer when checkResponse returns 0, and null otherwise.
 * getJSONObject and getInt throw JSONException if result or count is missing.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UnParser extends BaseParser<Integer>{

	@Override
	public Integer parserJSON(String content) throws JSONException {
		Integer n = null;
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.getJSONObject("result");
			int num = result.getInt("count");
			n = num;
		}
		return n;
	}

	
}
