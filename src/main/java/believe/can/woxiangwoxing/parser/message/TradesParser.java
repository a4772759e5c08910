/*
 * Converts result.events into Trades when checkResponse returns 0, and returns null otherwise.
 * Each event yields one Trades carrying the event id, the p_uid and s_uid ids, nickname, head
 * image, title and subscribe_time.
 */
package believe.can.woxiangwoxing.parser.message;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.Trades;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradesParser extends BaseParser<List<Trades>>{

	@Override
	public List<Trades> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("events");
			List<Trades> list = new ArrayList<Trades>();
			for(int i = 0,len = array.length();i < len;i++){
				Trades trades = new Trades();
				// optLong without a fallback gives 0 when event_id is missing.
				trades.setId(array.optJSONObject(i).optLong("event_id"));
				trades.setSendId(array.optJSONObject(i).optInt("p_uid"));
				trades.setGetId(array.optJSONObject(i).optInt("s_uid"));
				trades.setName(array.optJSONObject(i).optString("nickname", ""));
				trades.setPic(array.optJSONObject(i).optString("head_img", "drawable"));
				trades.setContent(array.optJSONObject(i).optString("title", ""));
				// The time stays raw: subscribe_time is concatenated into a string without scaling
				// or formatting, and a missing value becomes "0".
				trades.setTime(""+array.optJSONObject(i).optLong("subscribe_time", 0));
				list.add(trades);
			}
			return list;
		}
		return null;
	}

	

}
