/*
 * Always yields null. On a status of 0 it fetches the top-level "oppsite" field with getString, so
 * if the field is absent it throws JSONException before returning.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.OppsiteData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OppsiteParser extends BaseParser<List<OppsiteData>>
{

	public OppsiteParser()
	{
		
	}
	
	@Override
	public List<OppsiteData> parserJSON(String json)
			throws JSONException {
		List<OppsiteData> lp = null;
		
		if(checkResponse(json)==0)
		{
			JSONObject jobj = new JSONObject(json);
			jobj.getString("oppsite");
		}
		
		return lp;
	}

}
