/*
 * Turns the "player" field of a response into a list of FindPlayer objects with fastjson,
 * returning null unless checkResponse gives 0.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.FindPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.json.JSONException;

public class FindPlayerParser extends BaseParser<List<FindPlayer>>
{

	public FindPlayerParser()
	{
		
	}
	
	@Override
	public List<FindPlayer> parserJSON(String json)
			throws JSONException {
		List<FindPlayer> lp = null;
		
		if(checkResponse(json)==0)
		{
			JSONObject jobj = JSON.parseObject(json);
			// getString yields the field's JSON text, and parseArray then binds it element by
			// element to FindPlayer.
			String player = jobj.getString("player");
			lp = JSON.parseArray(player, FindPlayer.class);
		}
		
		return lp;
	}

}
