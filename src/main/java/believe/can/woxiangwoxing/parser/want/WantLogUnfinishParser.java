/*
 * Lists result.events as WantLogUnfinishData when checkResponse returns 0, and returns null
 * otherwise. Each entry keeps the event id, subscriber uid, title and formatted creation time.
 * getJSONObject and getJSONArray throw JSONException when result or events is missing.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.want.WantLogUnfinishData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantLogUnfinishParser extends BaseParser<List<WantLogUnfinishData>>{

	@Override
	public List<WantLogUnfinishData> parserJSON(String content)throws JSONException {
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.getJSONObject("result");
			JSONArray array = result.getJSONArray("events");
			List<WantLogUnfinishData> list = new ArrayList<WantLogUnfinishData>();
			for(int i = 0,len = array.length();i < len;i++){
				WantLogUnfinishData wantLog = new WantLogUnfinishData();
				wantLog.setEid(array.optJSONObject(i).optLong("id"));
				// A missing subscriber_uid becomes -1 rather than 0, so absence can be told apart
				// from a zero uid.
				wantLog.setId(array.optJSONObject(i).optInt("subscriber_uid", -1));
				wantLog.setTitle(array.optJSONObject(i).optString("title",""));
				wantLog.setTime(CommonTool.formatTime(array.optJSONObject(i).optLong("create_time")*1000));
				list.add(wantLog);
			}
			return list;
		}
		return null;
	}

}
