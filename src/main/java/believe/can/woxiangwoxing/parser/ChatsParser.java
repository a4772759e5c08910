/*
 * Extracts the integer "nums" field from a response, yielding null unless checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatsParser extends BaseParser<Integer>
{
	
	@Override
	public Integer parserJSON(String json)
			throws JSONException {
		Integer nums = null;
		
		if(checkResponse(json)==0)
		{
			JSONObject juser = new JSONObject(json);
			// getInt throws JSONException if "nums" is absent.
			nums = juser.getInt("nums");
		}
		
		return nums;
	}

	
	
}
