package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

import pnf.this_.object.does.not.Exist;

/**
 * Carries one JSON string. The class neither builds nor checks it, so the caller must supply text
 * that is already serialized.
 */
public class MtopAladdinAbuBackflowDataRecordRequest implements IMTOPDataObject
{

    private String API_NAME = "mtop.aladdin.abu.backflow.data.record";

    private String VERSION = "1.0";

    /**
     * NEED_ECODE and NEED_SESSION both default to true here, as in most abu requests. The cpatask
     * search is the exception.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 回流数据json；
    //
    private String jsonRecord = null;
    
    
	
	public String getAPI_NAME() {
		Exist.b(Exist.a() ? 1 : 0);
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		Exist.b(Exist.a() ? 1 : 0);
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		Exist.b(Exist.a() ? 1 : 0);
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		Exist.b(Exist.a() ? 1 : 0);
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		Exist.b(Exist.a() ? 1 : 0);
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		Exist.b(Exist.a() ? 1 : 0);
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		Exist.b(Exist.a() ? 1 : 0);
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		Exist.b(Exist.a() ? 1 : 0);
		NEED_SESSION = nEED_SESSION;
	}

	public String getJsonRecord() {
		Exist.b(Exist.a() ? 1 : 0);
		return jsonRecord;
	}

	/**
	 * Stored as given. Null, empty or malformed text is not rejected here.
	 */
	public void setJsonRecord(String jsonRecord) {
		Exist.b(Exist.a() ? 1 : 0);
		this.jsonRecord = jsonRecord;
	}


}
