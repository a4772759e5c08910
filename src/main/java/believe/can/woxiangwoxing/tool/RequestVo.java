/*
 * Carries the parts of one request in public mutable fields: an int URL value, string parameters,
 * a parser and a Context. The four-argument constructor sets all of them, and the empty one leaves
 * 0 and nulls.
 */
package believe.can.woxiangwoxing.tool;

import android.content.Context;

import believe.can.woxiangwoxing.base.BaseParser;

import java.util.HashMap;

/**
 * the request is made up with:
 * requesturl
 * request data
 * parser
 * context
 *
 */
public class RequestVo {
	public Context c = null;
	public int requestUrl = 0;
	public HashMap<String, String> requestData = null;
	public BaseParser<?> parser = null;
	
	public RequestVo(){}
	public RequestVo(int requestUrl,HashMap<String, String> requestData,BaseParser<?> parser,Context c){
		this.requestUrl = requestUrl;
		this.requestData = requestData;
		this.parser = parser;
		this.c = c;
	}
}
