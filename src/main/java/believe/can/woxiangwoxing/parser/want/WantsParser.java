/*
 * Maps result.events into WantsLocation markers when checkResponse returns 0, and returns null
 * otherwise, logging the result first. Each marker carries the poster's uid, event id, title,
 * formatted creation time, encrypted flag, hint and coordinates.
 */
package believe.can.woxiangwoxing.parser.want;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.want.WantsLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantsParser extends BaseParser<List<WantsLocation>>{

	@Override
	public List<WantsLocation> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			Log.i("Cao---","Cao---"+result.toString());
			JSONArray array = result.optJSONArray("events");
			List<WantsLocation> list = new ArrayList<WantsLocation>();
			for(int i =0,len = array.length();i < len;i++){
				WantsLocation loc = new WantsLocation();
				loc.setTitle(array.optJSONObject(i).optString("title"));
				loc.setId(array.optJSONObject(i).optInt("uid"));
				// uid goes to setId and the event's own id to setWantId, so the two ids must not
				// be swapped.
				loc.setWantId(array.optJSONObject(i).optLong("id"));
				// create_time is multiplied by 1000 and boxed through Long.valueOf before
				// CommonTool.formatTime, and a missing value formats 0.
				loc.setTime(CommonTool.formatTime(Long.valueOf(array.optJSONObject(i).optLong("create_time")*1000)));
				loc.setPsd(array.optJSONObject(i).optBoolean("encrypted"));
				loc.setHint(array.optJSONObject(i).optString("hint",""));
				loc.setLatitude(array.optJSONObject(i).optDouble("latitude"));
				loc.setLongtitude(array.optJSONObject(i).optDouble("longitude"));
				list.add(loc);
			}
			
			return list;
		}
		return null;
	}

	

}
