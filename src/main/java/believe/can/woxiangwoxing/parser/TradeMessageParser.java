/*
 * Produces one empty ISend per element of the top-level "message" array without reading the
 * elements' contents, or returns null unless checkResponse gives 0.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeMessageParser extends BaseParser<List<ISend>>
{

	@Override
	public List<ISend> parserJSON(String json)
			throws JSONException {
		if(checkResponse(json)==0)
		{
			// A response lacking "message" throws JSONException, and an empty array gives an empty
			// list.
			JSONArray j = new JSONObject(json).getJSONArray("message");
			List<ISend> list = new ArrayList<ISend>();
			ISend item;
			int len = j.length();
			for(int i = 0;i<len;i++){
			item = new ISend();
			list.add(item);
			}
			return list;
		}
		return null;
	}

	

}
