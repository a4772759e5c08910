/*
 * Turns a response into a list of ISend, one per entry of result.events, but only when
 * checkResponse returns 0; otherwise it returns null. The nickname and head image are read once
 * from result.info and copied onto every entry. The id, title, create_time and subscriber_uid come
 * from each event.
 */
package believe.can.woxiangwoxing.parser.message;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.message.ISend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISendParser extends BaseParser<List<ISend>>{

	@Override
	public List<ISend> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			Log.i("Ca----","Ca----"+result.toString());
			JSONObject info = result.getJSONObject("info");
			String pic = info.optString("head_img", "drawable");
			String name = info.optString("nickname", "");
			JSONArray array = result.optJSONArray("events");
			List<ISend> list = new ArrayList<ISend>();
			for(int i = 0,len = array.length();i < len;i++){
				ISend is = new ISend();
				is.setSendId(array.optJSONObject(i).optLong("id"));
				is.setName(name);
				is.setPic(pic);
				is.setContent(array.optJSONObject(i).optString("title", ""));
				is.setTime(array.optJSONObject(i).optLong("create_time", 0));
				is.setSid(array.optJSONObject(i).optInt("subscriber_uid"));
				// An event counts as in trade only when subscriber_uid is positive. A missing
				// value reads as 0 through optInt, so it maps to false.
				if(array.optJSONObject(i).optInt("subscriber_uid") > 0){
					is.setInTrade(true);
				}else{
					is.setInTrade(false);
				}
				list.add(is);
			}
			return list;
		}
		return null;
	}

}
