/*
 * Reads err_code from the top level, plus the tag and the searchable flag from "result", into one
 * LableData, only after checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser.address;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.address.LableData;

import org.json.JSONException;
import org.json.JSONObject;

public class LablesParser extends BaseParser<LableData> {

	@Override
	public LableData parserJSON(String jsonString) throws JSONException {
		LableData labelData = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString);
			labelData = new LableData();
			// err_code is read with getInt, so a response without it throws instead of returning
			// data; searchable defaults to false.
			labelData.setCode(jsonObject.getInt("err_code"));
			jsonObject = jsonObject.getJSONObject("result");
			labelData.setLable(jsonObject.optString("tag"));
			labelData.setAble(jsonObject.optBoolean("searchable",false));
		}
		return labelData;
	}

}
