/*
 * Builds one StoreDetail from result.store when checkResponse returns 0, and returns null
 * otherwise. It copies the shop id, name, major, hours, address, phone and coordinates. Each entry
 * of the image array becomes a Pic marked as not local, with "drawable" when image_url is missing.
 */
package believe.can.woxiangwoxing.parser.store;

import android.util.Log;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.Pic;
import believe.can.woxiangwoxing.vo.store.StoreDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailParser extends BaseParser<StoreDetail>{

	@Override
	public StoreDetail parserJSON(String content) throws JSONException {
		StoreDetail store = null;
		if(checkResponse(content) == 0){
			JSONObject json = new JSONObject(content);
			Log.i("Ca---","Ca---"+json.toString());
			JSONObject result = json.optJSONObject("result").optJSONObject("store");
			store = new StoreDetail();
			store.setId(result.optInt("id"));
			store.setName(result.optString("shop_name", ""));
			// Pictures are attached only when the image key exists; without it, setPics is never
			// called.
			if(result.has("image")){
				JSONArray array = result.optJSONArray("image");
				List<Pic> pics = new ArrayList<Pic>();
				for(int i = 0,len = array.length();i < len;i++){
					Pic p = new Pic();
					p.setId(array.optJSONObject(i).optLong("image_id"));
					p.setUrl(array.optJSONObject(i).optString("image_url", "drawable"));
					p.setLocal(false);
					pics.add(p);
				}
				store.setPics(pics);
			}
			
			store.setScope(result.optString("shop_major", ""));
			store.setTime(result.optString("business_time", ""));
			store.setAddress(result.optString("shop_addr", ""));
			store.setTel(result.optString("phone_number", ""));
			// optDouble without a fallback returns NaN when latitude or longitude is missing, so
			// the stored coordinates can be NaN.
			store.setLatitude(result.optDouble("latitude"));
			store.setLongtitude(result.optDouble("longitude"));
		}
		return store;
	}



}
