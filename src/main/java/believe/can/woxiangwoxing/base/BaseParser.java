package believe.can.woxiangwoxing.base;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析父类，实现简单的服务器错误类型判断
 * 具体解析方法，由子类自己去实现
 */
public abstract class BaseParser<T> {
	/**
	 * 根据不同的业务逻辑进行解析
	 * @param json
	 * @return
	 * @throws JSONException
	 */
    public abstract T parserJSON(String json) throws JSONException;
    /**
     * JSON解析前，统一做的事
     * @param json
     * @return
     * @throws JSONException
     */
    protected int checkResponse(String json) throws JSONException{
    	// A null body yields 1 without parsing. Otherwise err_code is read, and invalid JSON or a
    	// missing err_code throws JSONException.
    	int code=0;
    	if(json==null){
    		code=1;//无数据
    	}else{
    		JSONObject object = new JSONObject(json);
            code =object.getInt("err_code");
            Log.i("Ca---","Ca----"+code);
    	}
    	return code;
    }
}
