/*
 * Returns the top-level "blockNums" value as a string. It is an empty string when the key is
 * absent, or null when checkResponse is nonzero.
 */
package believe.can.woxiangwoxing.parser.history;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockParser extends BaseParser<String> {

	@Override
	public String parserJSON(String jsonString) throws JSONException {
		String num = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = new JSONObject(jsonString);
			num = jsonObject.optString("blockNums", "");
		}
		return num;
	}

}
