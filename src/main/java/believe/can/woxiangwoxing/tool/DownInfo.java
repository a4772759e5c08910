/*
 * Holds the parameters of one download: the source URL, the save path, the file length and a map
 * of Integer to Integer entries. The constructor does not set the length, so it stays 0 until
 * setLength is called.
 */
package believe.can.woxiangwoxing.tool;

import java.util.Map;

/**
 * 下载任务对象
 *
 */
public class DownInfo {
	private String url = "";//下载地址
	private String save = "";//保存地址
	private int length = 0;//文件长度
	/**
	 * Passed in and returned as the same reference; DownInfo does not copy the map.
	 */
	private Map<Integer, Integer> threads = null;

	public DownInfo(String path,String save,Map<Integer, Integer> threads){
		this.url = path;
		this.save = save;
		this.threads = threads;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public String getUrl(){
		return this.url;
	}
	public void setSave(String save){
		this.save = save;
	}
	public String getSave(){
		return this.save;
	}
	public void setLength(int length){
		this.length = length;
	}
	public int getLength(){
		return this.length;
	}
	public void setThread(Map<Integer, Integer> th){
		this.threads = th;
	}
	public Map<Integer, Integer> getThread(){
		return this.threads;
	}
}
