/*
 * Builds InTrades records from result.events when checkResponse returns 0. It returns null
 * otherwise, or when events is absent. Each record takes the event and user ids, title, reason,
 * and subscribe and finish times. Its al, uAl and state fields come from whichever one of
 * p_perfect and s_perfect the event carries.
 */
package believe.can.woxiangwoxing.parser.message;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.InTrades;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InTradeParser extends BaseParser<List<InTrades>>{

	@Override
	public List<InTrades> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("events");
			if(array!=null){
				List<InTrades> list = new ArrayList<InTrades>();
				for(int i = 0,len = array.length();i < len;i++){
					InTrades it = new InTrades();
					JSONObject ob = array.optJSONObject(i);
					it.setId(ob.optLong("eid"));
					it.setSendId(ob.optInt("p_uid"));
					it.setGetId(ob.optInt("s_uid"));
					it.setTitle(ob.optString("title"));
					it.setReason(ob.optString("reason"));
					// Exactly one of the two flags must be present. p_perfect true gives al 1 and
					// state 0; false gives al 0 and state 1. s_perfect true gives uAl 1 and state
					// 2; false gives uAl 0 and state 3. With both flags or neither, al, uAl and
					// state are not set.
					if(ob.has("p_perfect") && !ob.has("s_perfect")){
						if(ob.optBoolean("p_perfect")){
							it.setAl(1);
							it.setState(0);
						}else{
							it.setAl(0);
							it.setState(1);
						}
					}else if(!ob.has("p_perfect") && ob.has("s_perfect")){
						if(ob.optBoolean("s_perfect")){
							it.setUAl(1);
							it.setState(2);
						}else{
							it.setUAl(0);
							it.setState(3);
						}
						
					}
					
					
					it.setStart(array.optJSONObject(i).optLong("subscribe_time", 0));
					it.setEnd(array.optJSONObject(i).optLong("finish_time", 0));
					list.add(it);
				}
				return list;
			}
		}
		return null;
	}

}
