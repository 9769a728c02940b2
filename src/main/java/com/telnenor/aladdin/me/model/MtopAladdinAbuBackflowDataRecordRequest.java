/*
 * Request data object for the backflow data record call. It carries the API name, version, two
 * boolean flags and one JSON string payload, each behind a getter and setter. The defaults are set
 * in the field declarations and stay unless a setter replaces them.
 */
package com.telnenor.aladdin.me.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuBackflowDataRecordRequest implements IMTOPDataObject {
    /**
     * These are instance fields, not constants, so each request object can carry its own API name
     * and version through the setters.
     */
    private String      API_NAME        = "mtop.aladdin.abu.backflow.data.record";
    private String      VERSION         = "1.0";
    /**
     * Both flags start true. They change only through setNEED_ECODE and setNEED_SESSION.
     */
    private boolean     NEED_ECODE      = true;
    private boolean     NEED_SESSION    = true;
    /**
     * Starts null, and nothing here fills it in. Callers must call setJsonRecord before the
     * request carries any payload.
     */
    private String      jsonRecord      = null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getJsonRecord() {
        return this.jsonRecord;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setJsonRecord(String jsonRecord) {
        this.jsonRecord = jsonRecord;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
