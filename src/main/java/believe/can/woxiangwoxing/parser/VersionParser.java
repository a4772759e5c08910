/*
 * Builds a Version from the top-level "version", "update_time" and "description" fields, or
 * returns null unless checkResponse gives 0.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.Version;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser extends BaseParser<Version>
{
	
	

	public VersionParser()
	{
		
	}
	
	@Override
	public Version parserJSON(String json) throws JSONException 
	{
		Version versio = null;
		if(checkResponse(json)==0)
		{
			JSONObject j = new JSONObject(json);
			versio = new Version();
			// All three fields use getString, so any missing field throws JSONException instead of
			// leaving a default.
			versio.setVersion(j.getString("version"));
			versio.setTime(j.getString("update_time"));
			versio.setIntroduce(j.getString("description"));
		}
		return versio;
	}


	

}
