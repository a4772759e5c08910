/*
 * Holds one progress event from a download thread: its type, an int value and the sender's thread
 * id. The fields are mutable so that DownloadThread can refill recycled instances.
 */
package believe.can.woxiangwoxing.tool;

/**
 * 下载信息
 *
 */
public class DownMessage {
	private int type = 0;
	private int data = 0;
	private int threadId = 0;
	public DownMessage(int type,int data,int threadId){
		this.type = type;
		this.data = data;
		this.threadId = threadId;
	}
	public void setType(int type){
		this.type = type;
	}
	public int getType(){
		return this.type;
	}
	public void setData(int data){
		this.data = data;
	}
	public int getData(){
		return this.data;
	}
	public void setThreadId(int id){
		this.threadId = id;
	}
	public int getThreadId(){
		return this.threadId;
	}
}
