/*
 * Builds one WantDetail from result.detail when checkResponse returns 0, and returns null
 * otherwise. It copies the duration, meeting time, description and place, and formats the creation
 * time through CommonTool.formatTime.
 */
package believe.can.woxiangwoxing.parser.want;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.want.WantDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class WantDetailParser extends BaseParser<WantDetail>{

	@Override
	public WantDetail parserJSON(String content) throws JSONException {
		WantDetail want = null;
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			// The whole response is logged before detail is read.
			Log.i("Cao--","Cao---"+json.toString());
			JSONObject info = result.optJSONObject("detail");
			want = new WantDetail();
			// Missing text fields become empty strings through the optString fallbacks.
			want.setLasting(info.optString("lasts", ""));
			want.setMeetTime(info.optString("meet_time", ""));
			// Here create_time is in seconds and is scaled by 1000 for formatTime. A missing or
			// non-numeric value makes Long.valueOf throw NumberFormatException.
			want.setTime(CommonTool.formatTime(Long.valueOf(info.optString("create_time", "")) * 1000));
			want.setIntroduce(info.optString("description", ""));
			want.setAddress(info.optString("meet_place", ""));
		}
		return want;
	}


}
