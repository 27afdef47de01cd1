// Stand-in for the Baidu location SDK: the request options. Only the scan span changes what the stand-in does; it has one position source and reports bd09ll.
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}
}
