/*
 * Request object for the config file query. fileInfo carries the JSON list of names and versions
 * built by startRquest.
 */
package com.telnenor.aladdin.app.configcenter.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuConfigFilenameRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.aladdin.abu.config.filename";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    public String fileInfo = null;
}
