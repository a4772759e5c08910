/*
 * Reduces a response to true when checkResponse returns 0 and to false for any other status, never
 * null.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import org.json.JSONException;

public class SuccessParser extends BaseParser<Boolean>
{

	@Override
	public Boolean parserJSON(String json)
			throws JSONException {
		
		if(checkResponse(json)==0)
			return true;
		else
			return false;
	}

	


}
