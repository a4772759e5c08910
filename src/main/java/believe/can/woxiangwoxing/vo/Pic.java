package believe.can.woxiangwoxing.vo;

/**
 * A picture slot of the profile or a store. When local is true, url is a local marker or file
 * path; otherwise it is a server url.
 */
public class Pic {
	// server image_id
	private long id = -1;
	private String url = null;
	private boolean isHead = false;
	private boolean local = false;

	public Pic(){}

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setIsHead(boolean isHead){
		this.isHead = isHead;
	}

	public boolean getIsHead(){
		return isHead;
	}

	public void setLocal(boolean local){
		this.local = local;
	}

	public boolean getLocal(){
		return local;
	}
}
