/*
 * Downloads one byte range of a URL into a RandomAccessFile at that range's offset and reports
 * progress through a shared queue. Each event is a DownMessage, taken from the buffer queue when a
 * spare one exists and put into the list queue. Type 1 carries the bytes just written. Type 0 or 2
 * follows when the transfer ends, and type 3 is always sent last from finally.
 */
package believe.can.woxiangwoxing.tool;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 下载文件对象
 *
 */
public class DownloadThread extends Thread {
	private int start = 0;
	private int end = 0;
	private RandomAccessFile file = null;
	private String url = "";
	private int threadId= 0;
	/**
	 * Volatile so that cancelDown, called from another thread, is seen by the read loop in run.
	 */
	private volatile boolean flag = true;
	private ArrayBlockingQueue<DownMessage> list = null;
	private ArrayBlockingQueue<DownMessage> buffer = null;
	private DownMessage msg = null;
	
	public DownloadThread(int start,int end,RandomAccessFile file,String url,int threadId,ArrayBlockingQueue<DownMessage> list,ArrayBlockingQueue<DownMessage> buffer){
		this.start = start;
		this.end = end;
		this.file = file;
		this.url = url;
		this.threadId = threadId;
		this.list = list;
		this.buffer = buffer;
	}
	public void cancelDown(){
		this.flag = false;
	}
	public void canleDown(){
		this.flag = false;
	}
	@Override
	public void run() {
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			file.seek(start);//设置文件那个开始写的位置
			URL path = new URL(url);
			conn = (HttpURLConnection)path.openConnection();//打开连接
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(4000);
			// Range bounds are inclusive: start 0 and end 1023 send "bytes=0-1023", which asks for
			// 1024 bytes.
			conn.setRequestProperty("Range", "bytes="+start+"-"+end);
			int code = conn.getResponseCode();
			// On 200 the server ignored Range and sends the whole body, which is only accepted
			// when start is zero.
			if (code == 206 || (code == 200 && start == 0)) {
				in = new BufferedInputStream(conn.getInputStream(),8192);
				byte[] buf = new byte[8192];
				int len = 0;
				while((len = in.read(buf))!= -1){
					// The flag is checked after each read, so a cancel drops at most one buffer
					// and then falls through to the type 0 message.
					if (!flag) {
						break;
					}
					file.write(buf, 0,len);//写进文件
					sendMessage(1, len);//告诉handler进行了写入
				}
				sendMessage(0, 0);//完成
			}else {
				sendMessage(2, 10);//失败
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sendMessage(2, 0);//失败
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}finally{
			try {
				sendMessage(3, 0);//关闭线程
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//释放掉所有资源
			if (file != null) {
				try {
					file.close();		
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Clearing the field lets release and later code skip a file this thread has already
			// closed.
			file = null;
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			release();
		}
	}
	/**
	 * 发送消息
	 * @param type
	 * @param data
	 * @throws InterruptedException
	 */
	private void sendMessage(int type,int data)throws InterruptedException{
		//取出回收其中一个消息对象
		msg = buffer.poll();
		// When the buffer queue has no spare object, a new one is allocated, so events are never
		// lost for lack of recycled objects.
		if (msg == null) {//判断是否存在这个消息对象
			msg = new DownMessage(type, data, threadId);
		}else {
			msg.setType(type);//设置类型
			msg.setData(data);//设置值
			msg.setThreadId(threadId);//设置线程id
		}
		// put blocks while the list queue is full, so the download pauses until the consumer takes
		// messages.
		list.put(msg);//放入handler共享消息队列
	}
	/**
	 * 释放资源
	 */
	public void release(){
		file = null;
		list = null;
		buffer = null;
	}
}
