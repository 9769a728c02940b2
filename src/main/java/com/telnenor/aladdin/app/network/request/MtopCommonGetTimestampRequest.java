/*
 * Request object for the common timestamp API. Unlike the others, it exposes its four fields as
 * public with no getters or setters, both flags default to false, and the version is "*" rather
 * than a number.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCommonGetTimestampRequest implements IMTOPDataObject
{

    public String API_NAME = "mtop.common.getTimestamp";

    public String VERSION = "*";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;
}
