/*
 * Builds one HistoryLog summary from the "history" and "blacklist" objects under "result": two
 * counts, their percentages and a block total. Returns null unless checkResponse returns 0. When
 * "history" is absent, the HistoryLog is returned with none of its fields set.
 */
package believe.can.woxiangwoxing.parser.history;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.HistoryLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryParser extends BaseParser<HistoryLog> {

	@Override
	public HistoryLog parserJSON(String jsonString) throws JSONException {
		HistoryLog history = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).optJSONObject("result");
			history = new HistoryLog();
			JSONObject object;
			object = jsonObject.optJSONObject("history");
			if (object != null) {
				history.setLNum(object.optInt("perfect", 0));
				history.setGNum(object.optInt("not_perfect", 0));
				int all = history.getGNum() + history.getLNum();
				// Percentages truncate, so the second is taken as 100 minus the first to make them
				// sum to 100: perfect 2 and not_perfect 1 give 66 and 34. With both counts 0, the
				// float division gives NaN, which casts to 0, so both levels become 0.
				history.setLLevel((int) ((float) history.getLNum() / all * 100));
				if (history.getLLevel() != 0) {
					history.setGLevel(100 - history.getLLevel());
				} else {
					history.setGLevel((int) ((float) history.getGNum() / all * 100));
				}
				JSONObject objBlockI = jsonObject.optJSONObject("blacklist");
				history.setBlockI(objBlockI.optInt("banned", 0));
				history.setIBlock(objBlockI.optInt("ban", 0));
				// infoNum is the sum of the "ban" and "banned" counts.
				history.setInfoNum(history.getIBlock() + history.getBlockI());

			}
		}
		return history;
	}

}
