/*
 * Wraps one upload part: a parameter name, a display name and a type string, with the content held
 * either as a File opened into a stream or as a byte array.
 */
package believe.can.woxiangwoxing.vo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 包装的文件类
 *
 */
public class FileHelp {
	private File f = null;
	private String name = null;
	private String param = null;
	private byte[] data = null;
	private InputStream is = null;
	private String type = null;
	
	/**
	 * Opens a FileInputStream at once; if f is null or opening throws, is stays null. In this form
	 * data is always null.
	 */
	public FileHelp(File f,String name,String param,String type){
		this.f = f;
		this.name = name;
		this.param = param;
		if(f != null){
			try {
				is = new FileInputStream(f);
			} catch (Exception e) {
			}
		}
		this.type = type;
	}
	
	/**
	 * This form never opens a stream, so getIs returns null and the bytes come back from getData
	 * as passed.
	 */
	public FileHelp(File f,String name,String param,byte[] data,String type){
		this.f = f;
		this.name = name;
		this.param = param;
		this.data = data;
		this.type = type;
	}
	
	/**
	 * Replaces only the File; the stream opened by the constructor is kept.
	 */
	public void setFile(File f){
		this.f = f;
	}
	
	public File getFile(){
		return f;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getParam(){
		return param;
	}
	
	public void setParam(String param){
		this.param = param;
	}
	
	public byte[] getData(){
		return data;
	}
	
	public InputStream getIs(){
		return is;
	}
	
	public String getType(){
		return type;
	}
	
	public void setType(String type){
		this.type = type;
	}
}
