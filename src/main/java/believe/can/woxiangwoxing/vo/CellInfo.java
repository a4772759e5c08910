/*
 * Holds one cell-tower reading as plain mutable fields, filled through the five-argument
 * constructor or one setter at a time.
 */
package believe.can.woxiangwoxing.vo;

/**
 * 基站信息
 *
 */
public class CellInfo {
	/**
	 * The cell id and the location area code are ints that start at 0, while the two codes are
	 * kept as strings.
	 */
	private int cellId = 0;  
	private String mobileCountryCode = "460";// 国家代码  
	private String mobileNetworkCode = "0"; // 网络ID     
	private int locationAreaCode = 0; 
	/**
	 * Stays null until it is set; its getter is named getType, not getRadioType.
	 */
	private String radioType = null;
	
	public CellInfo(){}
	
	/**
	 * Each argument replaces its default as given, so a null code passed here stays null.
	 */
	public CellInfo(int cellId,String mobileCountryCode,String mobileNetworkCode,
			int locationAreaCode,String radioType){
		this.cellId = cellId;
		this.mobileCountryCode = mobileCountryCode;
		this.mobileNetworkCode = mobileNetworkCode;
		this.locationAreaCode = locationAreaCode;
		this.radioType = radioType;
	}
	
	public void setCellId(int cellId){
		this.cellId = cellId;
	}
	
	public int getCellId(){
		return cellId;
	}
	
	public void setMobileCountryCode(String code){
		this.mobileCountryCode = code;
	}
	
	public String getMobileCountryCode(){
		return mobileCountryCode;
	}
	
	public void setMobileNetworkCode(String code){
		this.mobileNetworkCode = code;
	}
	
	public String getMobileNetworkCode(){
		return mobileNetworkCode;
	}
	
	public void setLocationAreaCode(int code){
		this.locationAreaCode = code;
	}
	
	public int getLocationAreaCode(){
		return locationAreaCode;
	}
	
	public void setRadioType(String type){
		this.radioType = type;
	}
	
	public String getType(){
		return radioType;
	}
	
}
