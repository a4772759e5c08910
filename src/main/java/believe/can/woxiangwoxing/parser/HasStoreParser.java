package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.HasStoreData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HasStoreParser extends BaseParser<List<HasStoreData>>
{

	/**
	 * Reads "stores" with getString, so a response without it throws JSONException. The result is
	 * always null.
	 */
	@Override
	public List<HasStoreData> parserJSON(String json)
			throws JSONException {
		if(checkResponse(json)==0)
		{
			JSONObject jobj = new JSONObject(json);
			jobj.getString("stores");
		}
		return null;
	}

}
