/*
 * Builds a Tainfo from a response. Personal fields come from result.info, while the history
 * counts, ban, follow and distance come from result itself. Returns null unless checkResponse
 * gives 0, and a missing "result" or "info" object throws JSONException.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.Tainfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TainfoParser extends BaseParser<Tainfo>
{
	
	@Override
	public Tainfo parserJSON(String json)
			throws JSONException {
		Tainfo tainfo = null;
		if(checkResponse(json)==0)
		{
			JSONObject jresult = new JSONObject(json).getJSONObject("result");
			JSONObject juser = jresult.getJSONObject("info");
			tainfo = new Tainfo();
			tainfo.setName(juser.optString("nickname",""));
			
			// Without "history", both counts are left unset rather than zeroed, and within
			// "history" a missing count becomes 0.
			if(jresult.has("history")){
			tainfo.setLNum(jresult.getJSONObject("history").optInt("perfect",0));
			tainfo.setBgNum(jresult.getJSONObject("history").optInt("not_perfect",0));
			}
			tainfo.setBan(jresult.optBoolean("ban",false));
			tainfo.setIsFocus(jresult.optBoolean("follow",false));
			tainfo.setAge(juser.optInt("age", 0));
			tainfo.setSex(juser.optString("gender",""));
			tainfo.setConstellation(juser.optString("constellation",""));
			tainfo.setIdentity(juser.optString("identity",""));
			// The int cast truncates distance toward zero, so 3.9 becomes 3. When distance is
			// absent it is left unset.
			if(jresult.has("distance"))
			tainfo.setDistance((int) jresult.optDouble("distance",0));
			tainfo.setCom_sch(juser.optString("workplace",""));
			tainfo.setWork(juser.optString("major",""));
			tainfo.setBooks(juser.optString("favo_book",""));
			tainfo.setMusics(juser.optString("favo_music",""));
			tainfo.setMovies(juser.optString("favo_movie",""));
			tainfo.setIntroduce(juser.optString("introduction",""));
			tainfo.setLocation(juser.optString("main_place",""));
			if(juser.has("images"))
			{
				JSONArray k = juser.getJSONArray("images");
				List<String> list = new ArrayList<String>();
				
				int len = k.length();
				for(int i = 0; i<len; i++)
				{
					// Entries lacking image_url are skipped, so the pics list can be shorter than
					// the images array.
					if(k.getJSONObject(i).has("image_url"))
						list.add(k.getJSONObject(i).optString("image_url","drawable"));
				}
				tainfo.setPics(list);
			}
			
		}
		return tainfo;
	}

	

}
