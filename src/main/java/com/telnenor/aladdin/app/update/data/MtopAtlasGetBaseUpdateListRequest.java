/*
 * Request payload naming the mtop.atlas.getBaseUpdateList API at version 1.0, with session and
 * ecode not required; UpdateRequestModule fills group, name, androidVersion and version and leaves
 * the rest at their defaults.
 */
package com.telnenor.aladdin.app.update.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAtlasGetBaseUpdateListRequest implements IMTOPDataObject
{
	public String API_NAME = "mtop.atlas.getBaseUpdateList";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	public String model = null;
	public String androidVersion = null;
	public long netStatus = 0l;
	public String userId = null;
	public String name = null;
	public String md5 = null;
	public String brand = null;
	public String group = null;
	public String city = null;
	public String version = null;
}
