/*
 * Converts a login response into LoginData. A status of 0 and a status of 2 fill different fields,
 * and every other status returns null.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.LoginData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser<LoginData> {

	public LoginParser() {

	}

	@Override
	public LoginData parserJSON(String json) throws JSONException {

		LoginData data = null;

		// Status 0 fills code, plus uid and token from "result", and leaves msg unset.
		if (checkResponse(json) == 0) {

			JSONObject jret = new JSONObject(json);

			data = new LoginData();

			data.setCode(jret.getInt("err_code"));

			JSONObject jresult = jret.getJSONObject("result");

			data.setId(jresult.getInt("uid"));
			data.setToken(jresult.getString("token"));

		} else if (checkResponse(json) == 2) {

			// Status 2 carries only err_code and msg, so id and token stay unset.
			JSONObject jret = new JSONObject(json);
			data = new LoginData();

			data.setCode(jret.getInt("err_code"));
			String msg = jret.getString("msg");
			data.setMsg(msg);
		}

		return data;
	}

}
