// Stand-in for the Baidu location SDK's LocationClientOption (the SDK can't be had here): keeps
// the settings the app gives; the stand-in LocationClient does not depend on them.
package com.baidu.location;

public class LocationClientOption {
	private String coorType=null;
	private boolean isNeedAddress=false;
	private boolean isNeedLocationDescribe=false;
	private boolean isNeedLocationPoiList=false;
	private boolean locationNotify=false;
	private boolean openGps=false;
	private int priority=0;
	private int scanSpan=0;

	public void setCoorType(String coorType){
		this.coorType=coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress){
		this.isNeedAddress=isNeedAddress;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe){
		this.isNeedLocationDescribe=isNeedLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList){
		this.isNeedLocationPoiList=isNeedLocationPoiList;
	}

	public void setLocationNotify(boolean locationNotify){
		this.locationNotify=locationNotify;
	}

	public void setOpenGps(boolean openGps){
		this.openGps=openGps;
	}

	public void setPriority(int priority){
		this.priority=priority;
	}

	public void setScanSpan(int scanSpan){
		this.scanSpan=scanSpan;
	}
}
