/*
 * Returns null for every response. When checkResponse gives 0, it only looks up the top-level
 * "messages" field with optString and discards the value.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.ChatMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends BaseParser<List<ChatMessage>>
{

	@Override
	public List<ChatMessage> parserJSON(String json)
			throws JSONException {
		if(checkResponse(json)==0)
		{
			JSONObject jm = new JSONObject(json);
			jm.optString("messages");
		}
		return null;
	}

	

}
