/*
 * Reads a conversation log into a map, or returns null unless checkResponse gives 0. The map holds
 * the keys "user1" and "user2" as strings and "chats" as a List of OppsiteMessage. Every field is
 * fetched with a get method, so any missing key throws JSONException.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.OppsiteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OppsiteShowParser extends BaseParser<HashMap<String, Object>>
{

	

	@Override
	public HashMap<String, Object> parserJSON(String json)
			throws JSONException {
		if (checkResponse(json) == 0) {
			
			JSONObject j = new JSONObject(json);
			HashMap<String, Object> map = new HashMap<String, Object>();
			String user1 = j.getString("user1");
			String user2 = j.getString("user2");
			JSONArray ja = j.getJSONArray("chatlog");
			List<OppsiteMessage> list = new ArrayList<OppsiteMessage>();
			OppsiteMessage item;
			JSONArray li;
			List<String> str = new ArrayList<String>();
			int len = ja.length();
			int len1;
			// For example, chatlog [{direction:1, content_list:[{value:"a"},{value:"b"}]}] yields
			// one OppsiteMessage with direction 1 and msgs ["a","b"], with the values kept in
			// array order.
			for (int i = 0; i < len; i++) {
				item = new OppsiteMessage();
				item.setDirection(ja.getJSONObject(i).getInt("direction"));
				li = ja.getJSONObject(i).getJSONArray("content_list");
				len1 = li.length();
				str = new ArrayList<String>();
				for(int k=0; k<len1 ; k++)
				{
					str.add(li.getJSONObject(k).getString("value"));
				}
				item.setMsgs(str);
				list.add(item);
			}
			
			map.put("user1", user1);
			map.put("user2", user2);
			map.put("chats", list);
			return map;
		}
		return null;
	}


}
