/*
 * Returns the top-level "suggestionNum" field as a String when checkResponse gives 0, otherwise
 * null.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * suggestion的解析器
 */
public class SuggestionParser extends BaseParser<String>
{

	@Override
	public String parserJSON(String json)
			throws JSONException {
		String suggestion = null;
		if(checkResponse(json)==0)
		{
			JSONObject jobt = new JSONObject(json);
			// getString throws JSONException if the field is absent.
			suggestion = jobt.getString("suggestionNum");
		}
		return suggestion;
	}

}
