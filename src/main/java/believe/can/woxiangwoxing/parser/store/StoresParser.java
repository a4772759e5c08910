/*
 * Lists stores from result.stores when checkResponse returns 0, and returns null otherwise. Each
 * Stores gets the id, shop name and one picture URL.
 */
package believe.can.woxiangwoxing.parser.store;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.store.Stores;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresParser extends BaseParser<List<Stores>>{

	@Override
	public List<Stores> parserJSON(String content) throws JSONException {
		if(checkResponse(content) == 0){
			List<Stores> list = new ArrayList<Stores>();
			JSONObject json = new JSONObject(content);
			JSONObject result = json.optJSONObject("result");
			JSONArray array = result.optJSONArray("stores");
			for(int i = 0,len= array.length();i< len;i++){
				Stores stores = new Stores();
				stores.setId(array.optJSONObject(i).optInt("id"));
				stores.setName(array.optJSONObject(i).optString("shop_name", ""));
				JSONArray img = array.optJSONObject(i).optJSONArray("images");
				// Only the first image is used. An empty images array, or a first image without
				// image_url, gives "drawable". The images key must exist, since optJSONArray
				// yields null without it.
				if(img.length() != 0){
					stores.setPic(img.optJSONObject(0).optString("image_url", "drawable"));
				}else{
					stores.setPic("drawable");
				}
				list.add(stores);
			}
			return list;
		}
		return null;
	}
	
}
