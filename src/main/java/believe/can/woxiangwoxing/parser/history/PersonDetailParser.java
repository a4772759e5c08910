/*
 * Fills one PersonMsg from the "result" object of a response when checkResponse returns 0, and
 * returns null otherwise. String fields fall back to an empty string when missing.
 */
package believe.can.woxiangwoxing.parser.history;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.PersonMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailParser extends BaseParser<PersonMsg> {

	@Override
	public PersonMsg parserJSON(String jsonString) throws JSONException {
		PersonMsg personMsg = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			Log.i("Ca----", "Caoo-----" + jsonObject.toString());
			personMsg = new PersonMsg();
			personMsg.setSend(jsonObject.optString("pub_nickname", ""));
			personMsg.setPic(jsonObject.optString("head_img", ""));
			personMsg.setLastTime(jsonObject.optString("lasts", ""));
			personMsg.setMeetTime(jsonObject.optString("meet_time", ""));
			// subscribe_time, create_time and finish_time are each multiplied by 1000 and
			// formatted with CommonTool.formatTime. optLong gives 0 when one is missing, and that
			// 0 is formatted too. "lasts" and "meet_time", by contrast, are copied as given.
			personMsg.setAcceptTime(CommonTool.formatTime(jsonObject.optLong(
					"subscribe_time") * 1000));
			personMsg.setSendTime(CommonTool.formatTime(jsonObject.optLong(
					"create_time") * 1000));
			personMsg.setAddress(jsonObject.optString("meet_place", ""));
			personMsg.setMsg(jsonObject.optString("title", ""));
			personMsg.setComplish(CommonTool.formatTime(jsonObject.optLong(
					"finish_time") * 1000));
			personMsg.setMsgDetail(jsonObject.optString("description", ""));
			personMsg.setReason(jsonObject.optString("reason", ""));
			// p_perfect goes to setAltitude and s_perfect to setUAltitude; each is false when
			// absent.
			personMsg.setAltitude(jsonObject.optBoolean("p_perfect"));
			personMsg.setUAltitude(jsonObject.optBoolean("s_perfect"));
		}
		return personMsg;
	}

}
