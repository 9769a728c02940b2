/*
 * Request data object naming the getTimestamp API, with version "*" and neither ecode nor session
 * required.
 */
package com.telnenor.aladdin.app.servertime;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCommonGetTimestampRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.common.getTimestamp";
	
	public String VERSION = "*";
	
	public boolean NEED_ECODE = false;
	
	public boolean NEED_SESSION = false;
}
