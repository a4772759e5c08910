package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser extends BaseParser<Integer>
{

	/**
	 * Returns the top-level "err_code" when checkResponse gives 0, else null.
	 */
	@Override
	public Integer parserJSON(String json)
			throws JSONException {
		Integer code = null;
		if(checkResponse(json)==0)
		{
			code = new JSONObject(json).getInt("err_code");
		}
		return code;
	}

}
