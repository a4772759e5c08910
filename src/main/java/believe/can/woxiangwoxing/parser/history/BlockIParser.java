/*
 * Converts the "blacklist" array under "result" into BlockIData entries holding a formatted time,
 * a reason and a detail, when checkResponse returns 0; otherwise the result is null.
 */
package believe.can.woxiangwoxing.parser.history;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.history.BlockIData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockIParser extends BaseParser<List<BlockIData>> {

	@Override
	public List<BlockIData> parserJSON(String jsonString) throws JSONException {

		List<BlockIData> blockIDatas = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			JSONArray array = jsonObject.optJSONArray("blacklist");
			blockIDatas = new ArrayList<BlockIData>();
			for (int i = 0, len = array.length(); i < len; i++) {
				BlockIData blockIData = new BlockIData();
				// "time" is multiplied by 1000 before CommonTool.formatTime, so 1500 becomes
				// 1500000. A missing time becomes 0 and is still formatted. Missing reason or
				// detail becomes an empty string.
				blockIData.setTime(CommonTool.formatTime(array.optJSONObject(i)
						.optLong("time", 0) * 1000));
				blockIData.setReason(array.optJSONObject(i).optString("reason",
						""));
				blockIData.setDetail(array.optJSONObject(i).optString(
						"detail", ""));
				blockIDatas.add(blockIData);
			}

		}
		return blockIDatas;
	}

}
