/*
 * Returns null for every response. When checkResponse gives 0, it reads the top-level "openDetail"
 * string, which throws JSONException if that field is absent.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.OpenDetailItem;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenDetailParser1 extends BaseParser<OpenDetailItem>
{

	@Override
	public OpenDetailItem parserJSON(String json)
			throws JSONException {
		if(checkResponse(json)==0)
		{
			JSONObject jod = new JSONObject(json);
			jod.getString("openDetail");
		}
		return null;
	}


}
