/*
 * Collects latitude and longitude pairs from result.coordinats into Locations when checkResponse
 * returns 0, and returns null otherwise. The result object is logged before the array is read.
 */
package believe.can.woxiangwoxing.parser.want;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.want.Locations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleParser extends BaseParser<List<Locations>> {

	@Override
	public List<Locations> parserJSON(String content) throws JSONException {
		if (checkResponse(content) == 0) {
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			Log.i("Cao--->","Cao---?>"+result.toString());
			JSONArray array = result.optJSONArray("coordinats");
			List<Locations> list = new ArrayList<Locations>();
			for (int i = 0, len = array.length(); i < len; i++) {
				Locations loc = new Locations();
				// These Locations get only coordinates, no id. A missing coordinate reads as NaN
				// through optDouble.
				loc.setLatitude(array.optJSONObject(i).optDouble("latitude"));
				loc.setLongtitude(array.optJSONObject(i).optDouble("longitude"));
				list.add(loc);
			}
			return list;
		}
		return null;
	}

}
