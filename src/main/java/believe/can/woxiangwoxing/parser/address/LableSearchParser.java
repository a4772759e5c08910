/*
 * Parses the "users" array under "result" into LablesItem entries with id, nickname and head
 * image, once checkResponse returns 0.
 */
package believe.can.woxiangwoxing.parser.address;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.address.LablesItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LableSearchParser extends BaseParser<List<LablesItem>> {

	@Override
	public List<LablesItem> parserJSON(String jsonString) throws JSONException {
		List<LablesItem> users = null;
		if (super.checkResponse(jsonString) == 0) {
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(jsonString).getJSONObject("result");
			// An empty "users" array leaves the result null rather than an empty list, so callers
			// see null both for a nonzero check and for no matches. getInt on "user_id" throws
			// JSONException if the key is absent or not numeric.
			if(jsonObject.getJSONArray("users").length()!=0){
				users=new ArrayList<LablesItem>();
				JSONArray array=jsonObject.getJSONArray("users");
				for(int i=0,len=array.length();i<len;i++){
					LablesItem item = new LablesItem();
					item.setId(array.getJSONObject(i).getInt("user_id"));
					item.setName(array.getJSONObject(i).optString("nickname",""));
					item.setPic(array.getJSONObject(i).optString("head_img","drawable"));
					users.add(item);
				}
			}
		}
		return users;
	}

}
