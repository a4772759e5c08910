/*
 * Returns null unless checkResponse gives 0. In that case it looks up "reason" on a newly created,
 * empty fastjson JSONObject and passes the value through JSON.parseObject as a String.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class TaSayFeedbackParser extends BaseParser<String>
{

	@Override
	public String parserJSON(String json)
			throws JSONException {
		String f = null;
		
		if(checkResponse(json)==0)
		{
			JSONObject jobj = new JSONObject();
			String feedback = jobj.getString("reason");
			f = JSON.parseObject(feedback, String.class);
		}
		return f;
	}

}
