/*
 * Maps a profile response into a MyInfo. When checkResponse returns 0 it descends into
 * result.info, copies each text field with an empty-string fallback, and turns the optional
 * "images" array into Pic objects. Any other status yields null, and a missing "result" or "info"
 * object throws JSONException.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.MyInfo;
import believe.can.woxiangwoxing.vo.Pic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfosParser extends BaseParser<MyInfo>
{

	@Override
	public MyInfo parserJSON(String json)
			throws JSONException {
		
		MyInfo my = null;
		if(checkResponse(json)==0)
		{
			JSONObject result = new JSONObject(json).getJSONObject("result");
			JSONObject juser = result.getJSONObject("info");
			my = new MyInfo();
			my.setName(juser.optString("nickname",""));
			// A missing age is stored as -520 rather than 0.
			my.setAge(juser.optInt("age", -520));
			my.setSex(juser.optString("gender",""));
			my.setConstellation(juser.optString("constellation",""));
			my.setIdentity(juser.optString("identity",""));
			my.setCom_sch(juser.optString("workplace",""));
			my.setWork(juser.optString("major",""));
			my.setBooks(juser.optString("favo_book",""));
			my.setMusics(juser.optString("favo_music",""));
			my.setMovies(juser.optString("favo_movie",""));
			my.setIntroduce(juser.optString("introduction",""));
			my.setLocation(juser.optString("main_place",""));
			// Without "images", setPics is never called, so MyInfo keeps whatever pics value it
			// starts with.
			if(juser.has("images"))
			{
				JSONArray k = juser.getJSONArray("images");
				List<Pic> list = new ArrayList<Pic>();
				Pic p;
				int len = k.length();
				for(int i = 0; i<len; i++)
				{
					p = new Pic();
					// image_id falls back to 0, image_url to "drawable" and is_head_image to
					// false, and every Pic is marked non-local.
					p.setId(k.getJSONObject(i).optLong("image_id"));;
					p.setUrl(k.getJSONObject(i).optString("image_url","drawable"));
					p.setIsHead(k.getJSONObject(i).optBoolean("is_head_image",false));
					p.setLocal(false);
					list.add(p);
				}
				my.setPics(list);
			}
			
		}
		return my;
	}

}
