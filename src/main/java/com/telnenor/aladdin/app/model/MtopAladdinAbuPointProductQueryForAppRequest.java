package com.telnenor.aladdin.app.model;

import android.support.v4.widget.SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request parameters for the product query call. API_NAME, VERSION and the two flags are ordinary
 * per-instance fields, not constants, so a setter changes them for this object only.
 */
public class MtopAladdinAbuPointProductQueryForAppRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.aladdin.abu.point.product.query.for.app"; 
	private String VERSION = "1.0"; 
	/**
	 * Both flags start false here, unlike the user-info request, which starts with both true.
	 */
	private boolean NEED_ECODE = false; 
	private boolean NEED_SESSION = false;
	/**
	 * Until set, outUsername, refpid and sdkPvid are null, and page, pageSize and type are 0.
	 * Nothing here rejects a zero page size, a negative page or a null name.
	 */
	private String outUsername = null; 
	private long page = 0L; 
	private String refpid = null; 
	private long pageSize = 0L; 
	private long type = 0L; 
	private String sdkPvid = null; 
	
	public String getAPI_NAME() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return API_NAME;
	}

	/**
	 * Replacing API_NAME or VERSION affects only this instance. A newly constructed request starts
	 * again from the defaults above.
	 */
	public void setAPI_NAME(String API_NAME) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getOutUsername() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return outUsername;
	}

	public void setOutUsername(String outUsername) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.outUsername = outUsername;
	}

	public long getPage() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return page;
	}

	public void setPage(long page) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.page = page;
	}

	public String getRefpid() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return refpid;
	}

	public void setRefpid(String refpid) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.refpid = refpid;
	}

	public long getPageSize() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.pageSize = pageSize;
	}

	public long getType() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return type;
	}

	public void setType(long type) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.type = type;
	}

	public String getSdkPvid() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.sdkPvid = sdkPvid;
	}

}
