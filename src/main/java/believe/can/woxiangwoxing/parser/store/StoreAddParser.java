package believe.can.woxiangwoxing.parser.store;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads result.id, the id of the store just added. Returns null when checkResponse is not 0.
 */
public class StoreAddParser extends BaseParser<Integer>{

	@Override
	public Integer parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			return new JSONObject(content).getJSONObject("result").getInt("id");
		}
		return null;
	}

}
