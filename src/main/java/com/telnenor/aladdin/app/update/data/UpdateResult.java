/*
 * Plain holder for the outcome of an update check: whether an update is available, plus the
 * package's name, info, url, version, size, type and md5, all stored as strings and read back
 * unchanged through getters and setters.
 */
package com.telnenor.aladdin.app.update.data;

public class UpdateResult {
    /**
     * Filled from the response's hasAvailableUpdate flag, which reads as false when the key is
     * absent.
     */
    private boolean hasAvailableUpdate;
    private String name;
    private String info;
    private String url;
    private String version;
    /**
     * Kept as text exactly as the server sent it; no numeric parsing happens here.
     */
    private String size;
    private String type;
    private String md5;

    public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public boolean isHasAvailableUpdate() {
        return hasAvailableUpdate;
    }

    public void setHasAvailableUpdate(boolean hasAvailableUpdate) {
        this.hasAvailableUpdate = hasAvailableUpdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
