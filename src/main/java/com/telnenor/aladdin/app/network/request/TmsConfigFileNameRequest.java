/*
 * Holds an API name, a version, a flag that starts false, a flag that starts true and a null
 * fileInfo string as public fields with no accessors, so callers read and assign them directly.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TmsConfigFileNameRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.aladdin.abu.config.filename";

	public String VERSION = "1.0";

	public boolean NEED_ECODE = false;

	public boolean NEED_SESSION = true;

	public String fileInfo = null;

}
