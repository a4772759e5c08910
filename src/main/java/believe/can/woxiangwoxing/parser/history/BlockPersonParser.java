/*
 * Builds a list of BlockPersonDetails from the "blacklist" array under "result", one entry per
 * element in order, when checkResponse returns 0. Unlike the other blacklist parsers, it reads
 * every field with get methods. Any element lacking id, head_img, nickname, time, reason or detail
 * therefore makes the whole call throw JSONException, and no partial list is returned.
 */
package believe.can.woxiangwoxing.parser.history;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.tool.CommonTool;
import believe.can.woxiangwoxing.vo.history.BlockPersonDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlockPersonParser extends BaseParser<List<BlockPersonDetails>> {

	@Override
	public List<BlockPersonDetails> parserJSON(String jsonString)
			throws JSONException {
		List<BlockPersonDetails> blockPersonDetails = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).getJSONObject("result");
			Log.i("Cao-->", "Cao--->"+jsonObject.toString());
			blockPersonDetails=new ArrayList<BlockPersonDetails>();
			JSONArray array=jsonObject.getJSONArray("blacklist");
			for(int i=0,len=array.length();i<len;i++){
				BlockPersonDetails details=new BlockPersonDetails();
				details.setId(array.getJSONObject(i).getInt("id"));
				details.setPic(array.getJSONObject(i).getString("head_img"));
				details.setName(array.getJSONObject(i).getString("nickname"));
				// As in the other block parsers, time is in seconds and is multiplied by 1000
				// before formatTime.
				details.setTime(CommonTool.formatTime(array.getJSONObject(i).getLong("time") * 1000));
				// The "reason" value is stored through setLable.
				details.setLable(array.getJSONObject(i).getString("reason"));
				details.setDetail(array.getJSONObject(i).getString("detail"));
				blockPersonDetails.add(details);
			}
		}
		return blockPersonDetails;
	}

}
