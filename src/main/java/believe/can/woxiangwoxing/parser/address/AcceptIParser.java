/*
 * Turns a response into a map of two typed lists, but only when checkResponse returns 0; otherwise
 * the result is null. Each array is read out as text with fastjson and then parsed again into a
 * list of beans.
 */
package believe.can.woxiangwoxing.parser.address;

import believe.can.woxiangwoxing.base.BaseParser;
import believe.can.woxiangwoxing.vo.ITrade;
import believe.can.woxiangwoxing.vo.message.Trades;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.json.JSONException;

public class AcceptIParser extends BaseParser<HashMap<String, Object>> {

	@Override
	public HashMap<String, Object> parserJSON(String jsonString)
			throws JSONException {
		HashMap<String, Object> hashMap = null;
	    if( super.checkResponse(jsonString) == 0){
	    	hashMap=new HashMap<String, Object>();
	    	JSONObject jsonObject=JSON.parseObject(jsonString);
	    	// The map keys differ from the JSON keys: "itrade" is stored under "iTrade" and
	    	// "trade" under "trades", so callers must look up the map names.
	    	String iAccept=jsonObject.getString("itrade");
	    	hashMap.put("iTrade", JSON.parseArray(iAccept, ITrade.class));
	    	String iSend=jsonObject.getString("trade");
	    	hashMap.put("trades", JSON.parseArray(iSend, Trades.class));
	    }
		return hashMap;
	}

}
