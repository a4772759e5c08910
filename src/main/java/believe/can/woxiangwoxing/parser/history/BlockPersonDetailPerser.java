package believe.can.woxiangwoxing.parser.history;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.history.BlockPersonDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockPersonDetailPerser extends BaseParser<BlockPersonDetails> {

	@Override
	public BlockPersonDetails parserJSON(String jsonString)
			throws JSONException {
		// Always returns null; a response that passes the check but lacks "blockDetail" throws
		// JSONException.
		if (super.checkResponse(jsonString) == 0) {
			// only checks that "blockDetail" is present; nothing is built from it
			new JSONObject(jsonString).getString("blockDetail");
		}
		return null;
	}

}
