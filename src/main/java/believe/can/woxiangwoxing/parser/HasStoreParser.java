package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.HasStoreData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HasStoreParser extends BaseParser<List<HasStoreData>>
{

	/**
	 * One HasStoreData per entry of the top-level "stores", so a response without it throws
	 * JSONException. Returns null when checkResponse is not 0.
	 */
	@Override
	public List<HasStoreData> parserJSON(String json)
			throws JSONException {
		if(checkResponse(json)==0)
		{
			JSONObject jobj = new JSONObject(json);
			JSONArray stores = jobj.getJSONArray("stores");
			List<HasStoreData> list = new ArrayList<HasStoreData>();
			for(int i=0;i<stores.length();i++)
				list.add(new HasStoreData());
			return list;
		}
		return null;
	}

}
