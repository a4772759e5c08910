package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;

public class FeedbackParser extends BaseParser<Integer>
{

	/**
	 * Returns the top-level "err_code", or null when there is no body.
	 */
	@Override
	public Integer parserJSON(String json)
			throws JSONException {
		Integer code = null;
		if(json!=null)
		{
			code = checkResponse(json);
		}
		return code;
	}

}
