/*
 * Data object describing one patch package as the service returns it: download URL, pri, md5, size
 * and version. All fields are strings, and callers parse size and version to int. clone delegates
 * to cloneHotPatchInfo.
 */
package com.taobao.updatecenter.query;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotPatchInfo implements Cloneable, IMTOPDataObject{
	private String packageUrl;
	private String pri;
	private String md5;
	private String size;
	private String version;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		
		return cloneHotPatchInfo();
	}

	public String getPackageUrl() {
		return packageUrl;
	}

	public void setPackageUrl(String packageUrl) {
		this.packageUrl = packageUrl;
	}

	public String getPri() {
		return pri;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Makes a shallow Object.clone copy that shares the field strings. It returns null instead of
	 * throwing if cloning fails or yields another type.
	 */
	public HotPatchInfo cloneHotPatchInfo() {
		Object hotPatchInfoObj=null;
		try {
			hotPatchInfoObj = super.clone();
		} catch (CloneNotSupportedException ex) {
		}

		if (hotPatchInfoObj==null || !(hotPatchInfoObj instanceof HotPatchInfo)) {
			return null;
		}

		return (HotPatchInfo) hotPatchInfoObj;
	}

}
