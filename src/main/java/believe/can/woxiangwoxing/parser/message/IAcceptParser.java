/*
 * Wraps the first entry of result.events as a single Trades in a one-element list, taking its
 * event id, nickname and head image. Unlike its sibling parsers, it does not call checkResponse
 * before parsing.
 */
package believe.can.woxiangwoxing.parser.message;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.Trades;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAcceptParser extends BaseParser<List<Trades>>{

	@Override
	public List<Trades> parserJSON(String content) throws JSONException {
		// getJSONObject and getJSONArray throw JSONException when result or events is absent, and
		// that exception reaches the caller.
		JSONObject json = new JSONObject(content);
		JSONArray array = json.getJSONObject("result").getJSONArray("events");
		List<Trades> list = null;
		// only the first event is read; an empty array yields null
		int i = 0,len = array.length();
		if(i < len){
			list = new ArrayList<Trades>();
			Trades trades = new Trades();
			trades.setId(array.getJSONObject(i).optLong("event_id", 0));
			trades.setName(array.getJSONObject(i).optString("nickname", ""));
			// Without head_img the pic setter is never called, so pic is left unset.
			if(array.getJSONObject(i).has("head_img")){
				trades.setPic(array.getJSONObject(i).optString("head_img", "drawable"));
			}
			list.add(trades);
		}
		return list;
	}

	
}
