/*
 * Reads the notification settings in result into a Notifi when checkResponse returns 0, and
 * returns null otherwise.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.Notifi;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifiParser extends BaseParser<Notifi>{

	@Override
	public Notifi parserJSON(String content) throws JSONException {
		Notifi notifi = null;
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			notifi = new Notifi();
			notifi.setGet(result.optBoolean("receive_message"));
			// Missing flags fall back differently: receive_message and appear become false, while
			// show_distance becomes true.
			notifi.setShow(result.optBoolean("appear", false));
			notifi.setDisShow(result.optBoolean("show_distance",true));
		}
		return notifi;
	}

}
