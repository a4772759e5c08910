/*
 * Extracts each store's id and coordinates from result.stores into Locations when checkResponse
 * returns 0, and returns null otherwise. Unlike PeopleParser's points, these carry an id.
 */
package believe.can.woxiangwoxing.parser.want;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.want.Locations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreParser extends BaseParser<List<Locations>>{

	@Override
	public List<Locations> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0 ){
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("stores");
			List<Locations> list = new ArrayList<Locations>();
			for(int i = 0,len = array.length();i < len;i++){
				Locations loc = new Locations();
				loc.setId(array.optJSONObject(i).optInt("id"));
				// A missing latitude or longitude comes back as NaN from optDouble, while a
				// missing id becomes 0.
				loc.setLatitude(array.optJSONObject(i).optDouble("latitude"));
				loc.setLongtitude(array.optJSONObject(i).optDouble("longitude"));
				list.add(loc);
			}
			return list;
		}
		return null;
	}

}
