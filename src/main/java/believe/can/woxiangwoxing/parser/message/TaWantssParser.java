/*
 * Reads result.detail into one TaWantss when checkResponse returns 0, and returns null otherwise.
 * It fills the meeting place, duration, title, meeting time and a formatted creation time.
 */
package believe.can.woxiangwoxing.parser.message;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.message.TaWantss;

import org.json.JSONException;
import org.json.JSONObject;

public class TaWantssParser extends BaseParser<TaWantss>{

	@Override
	public TaWantss parserJSON(String content) throws JSONException {
		TaWantss want  = null;
		if(checkResponse(content) == 0){
			Log.i("Ca-----","Ca-----");
			JSONObject json = new JSONObject(content);
			JSONObject result = json.getJSONObject("result");
			want = new TaWantss();
			Log.i("Co----","Co----"+result.toString());
			// create_time is multiplied by 1000 before CommonTool.formatTime, so 1400000000 is
			// passed on as 1400000000000. Without the key, the time is not set at all.
			if(result.optJSONObject("detail").has("create_time")){
				want.setTime(CommonTool.formatTime(result.optJSONObject("detail").optLong("create_time", 0)*1000));
			}
			want.setAddress(result.optJSONObject("detail").optString("meet_place", ""));
			want.setLasting(result.optJSONObject("detail").optString("lasts", ""));
			want.setTitle(result.optJSONObject("detail").optString("title", ""));
			want.setMeetTime(result.optJSONObject("detail").optString("meet_time", ""));
		}
		return want;
	}

	


}
