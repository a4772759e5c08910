package believe.can.woxiangwoxing.parser;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.InviteInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;

/**
 * The game invitations under "result" (fastjson, keys id, name, pic, type). Returns null whenever
 * checkResponse is nonzero.
 */
public class InviteParser extends BaseParser<List<InviteInfo>>
{

	@Override
	public List<InviteInfo> parserJSON(String json)
			throws JSONException {
		List<InviteInfo> li = null;
		
		if(checkResponse(json)==0)
		{
			li = JSON.parseArray(JSON.parseObject(json).getString("result"), InviteInfo.class);
		}
		
		return li;
	}

}
