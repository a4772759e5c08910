/*
 * Builds a TaWant from result.event of a response, or returns null unless checkResponse gives 0.
 * It also logs the whole "result" object at info level.
 */
package believe.can.woxiangwoxing.parser;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.TaWant;

import org.json.JSONException;
import org.json.JSONObject;

public class TaWantParser extends BaseParser<TaWant>
{

	

	public TaWantParser()
	{
		
	}


	@Override
	public TaWant parserJSON(String json)
			throws JSONException {
		TaWant tawant = null;
		if(checkResponse(json)==0)
		{
			JSONObject jresult = new JSONObject(json).getJSONObject("result");
			Log.i("C----","C----"+jresult.toString());
			JSONObject juser = jresult.getJSONObject("event");
			tawant = new TaWant();
			tawant.setTitle(juser.optString("title",""));
			tawant.setIntroduce(juser.optString("description",""));
			// meet_time and create_time are set only when present, so otherwise TaWant keeps its
			// own defaults.
			if(juser.has("meet_time"))
			{
				tawant.setMeetTime(juser.optString("meet_time"));
			}
			tawant.setAddress(juser.optString("meet_place",""));
			// create_time is multiplied by 1000 before CommonTool.formatTime, so 1500 becomes
			// 1500000.
			if(juser.has("create_time"))
				tawant.setTime(CommonTool.formatTime(juser.optLong("create_time",0)*1000));
		}
		return tawant;
	}

	

}
