/*
 * Pulls the "email" string out of a response's "result" object.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailParser extends BaseParser<String> {

	@Override
	public String parserJSON(String json) throws JSONException {
		String e="";
		
		// A failed check returns null, but a successful response with no email returns "", so
		// callers can tell the two apart.
		if(checkResponse(json)==0)
		{
			JSONObject jresult = new JSONObject(json).getJSONObject("result");
			 e = jresult.optString("email","");
		}else
			return null;

		return e;
	}

}
