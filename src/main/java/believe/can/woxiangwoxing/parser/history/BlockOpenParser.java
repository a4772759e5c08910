/*
 * Reads the "blacklist" array under "result" into BlockOpen entries. Besides the time, reason and
 * detail that BlockIParser also reads, each entry gets the listed person's id, nickname and head
 * image. Returns null unless checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser.history;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.history.BlockOpen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockOpenParser extends BaseParser<List<BlockOpen>> {

	@Override
	public List<BlockOpen> parserJSON(String jsonString) throws JSONException {
		List<BlockOpen> blockOpens = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			Log.i("CA---", "CA---" + jsonObject.toString());
			JSONArray array = jsonObject.optJSONArray("blacklist");
			blockOpens = new ArrayList<BlockOpen>();
			for (int i = 0, len = array.length(); i < len; i++) {
				BlockOpen blockOpen = new BlockOpen();
				blockOpen.setTime(CommonTool.formatTime(array.optJSONObject(i).optLong("time", 0) *1000));
				// The "reason" string is stored through setLables, so the labels field carries the
				// reason text.
				blockOpen.setLables(array.optJSONObject(i).optString("reason",
						""));
				blockOpen.setDetail(array.optJSONObject(i).optString(
						"detail", ""));
				// A missing head_img yields the literal "drawable", and a missing id yields 0.
				blockOpen.setPic(array.optJSONObject(i).optString("head_img",
						"drawable"));
				blockOpen.setName(array.optJSONObject(i).optString("nickname",
						""));
				blockOpen.setId(array.optJSONObject(i).optInt("id"));
				blockOpens.add(blockOpen);
			}

		}
		return blockOpens;
	}

}
