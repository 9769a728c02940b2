/*
 * Request object for the backflow data record API. It carries one JSON record as a string, next to
 * the usual API name, version and two flags, both of which default to true.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MtopAladdinAbuBackflowDataRecordRequest implements IMTOPDataObject
{

    private String API_NAME = "mtop.aladdin.abu.backflow.data.record";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 回流数据json；
    //
    private String jsonRecord = null;
    
    
	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public String getJsonRecord() {
		return jsonRecord;
	}

	/**
	 * Takes the JSON already serialized; nothing here builds or checks it, and null leaves the
	 * record unset.
	 */
	public void setJsonRecord(String jsonRecord) {
		this.jsonRecord = jsonRecord;
	}


}
