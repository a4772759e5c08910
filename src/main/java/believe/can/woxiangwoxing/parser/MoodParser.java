/*
 * Turns a feed response into a LinkedList of MoodData, one per entry of result.feeds. Each entry
 * carries its author, images, time, text and comments. Returns null unless checkResponse gives 0.
 * The override narrows the declared List return type to LinkedList.
 */
package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.CommandData;
import believe.can.woxiangwoxing.vo.MoodData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoodParser extends BaseParser<List<MoodData>>
{
	
	@Override
	public LinkedList<MoodData> parserJSON(String json)
			throws JSONException
	{
		LinkedList<MoodData> list = null;

		if(checkResponse(json)==0)
		{
			JSONObject jobj = new JSONObject(json);
			JSONArray j = jobj.optJSONObject("result").optJSONArray("feeds");
			list = new LinkedList<MoodData>();
			MoodData item;
			// These first lists are replaced inside the loop, so each MoodData receives its own
			// image and comment lists instead of sharing one.
			List<String> pic = new ArrayList<String>();
			List<CommandData> com = new ArrayList<CommandData>();
			CommandData c;
			JSONArray img;
			int k;
			int lens;
			int len = j.length();
			for(int i = 0;i<len;i++)
			{
				item = new MoodData();
				item.setId(j.optJSONObject(i).optInt("user_id"));
				item.setPic(j.optJSONObject(i).optString("head_img","drawable"));
				item.setName(j.optJSONObject(i).optString("nickname",""));
				pic = new ArrayList<String>();
				// images is read with getJSONArray, so a feed without it throws JSONException,
				// whereas comments below uses optJSONArray.
				img = j.optJSONObject(i).getJSONArray("images");
				for(k=0,lens=img.length();k<lens;k++)
				{
					pic.add(img.optJSONObject(k).optString("image_url","drawable"));
				}
				
				item.setImgs(pic);
				item.setCommandNum(j.optJSONObject(i).optInt("comments_count",0));
				// create_time becomes a decimal string: 1500000000 gives "1500000000", and a
				// missing value gives "0".
				item.setPublishTime(j.optJSONObject(i).optLong("create_time",0) +"");
				item.setTitle(j.optJSONObject(i).optString("content", ""));
				com = new ArrayList<CommandData>();
				img = j.optJSONObject(i).optJSONArray("comments");
				for(k=0,lens=img.length();k<lens;k++)
				{
					c = new CommandData();
					// from_uid and from_nickname go to id and name, while to_uid and to_nickname
					// go to UId and UName.
					c.setId(img.optJSONObject(k).optInt("from_uid"));
					c.setUId(img.optJSONObject(k).optInt("to_uid"));
					c.setName(img.optJSONObject(k).optString("from_nickname", ""));
					c.setUName(img.optJSONObject(k).optString("to_nickname", ""));
					c.setCommand(img.optJSONObject(k).optString("content", ""));
					com.add(c);
				}
				
				item.setMoodId(j.optJSONObject(i).optLong("feed_id"));
				item.setCommands(com);
				com = null;
				list.add(item);
			}
			
		}
		return list;
	}

}
