/*
 * Describes one file to send, holding a file name, a parameter name and a content type. The body
 * is either a stream opened from a File or raw bytes, and the constructor used decides which one
 * is set.
 */
package believe.can.woxiangwoxing.vo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Files {
	private byte[] data = null;
	private InputStream is = null;
	private File file = null;
	private String name = null;
	private String paramName = null;
	/**
	 * Both constructors overwrite this default with their type argument, even when that argument
	 * is null.
	 */
	private String type = "application/octet-stream";
	
	public Files(String name, File file,String paramName,String type){
		this.name = name;
		this.paramName = paramName;
		this.file = file;
		// If the file cannot be found, the stack trace is printed and is stays null, so getIS then
		// returns null.
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		this.type = type;
	}
	
	public Files(String name,byte[] data,String paramName,String type){
		this.name = name;
		this.data = data;
		this.paramName = paramName;
		this.type = type;
	}
	
	/**
	 * Swaps only the File; getIS still returns the stream opened for the first file.
	 */
	public void setFile(File file){
		this.file = file;
	}
	
	public File getFile(){
		return file;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public InputStream getIS(){
		return is;
	}
	
	public byte[] getData(){
		return data;
	}
	
	public void setParamName(String paramName){
		this.paramName = paramName;
	}
	
	public String getParamName(){
		return paramName;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	public String getType(){
		return type;
	}
}
