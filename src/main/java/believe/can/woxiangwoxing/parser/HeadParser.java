/*
 * Builds a One holding the nickname and head image from a response's "result" object, or null
 * unless checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.One;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadParser extends BaseParser<One>
{

	@Override
	public One parserJSON(String json)
			throws JSONException {
		One one = null;
		if(checkResponse(json)==0)
		{
			JSONObject re = new JSONObject(json).getJSONObject("result");
			one = new One();
			one.setName(re.optString("nickname",""));
			// A missing head_img becomes the literal "drawable".
			one.setPic(re.optString("head_img","drawable"));
		}
		return one;
	}
	

}
