// Stand-in for the mtop client SDK's request (the maker's proprietary SDK): API name, version,
// flags and the JSON "data" string that the stand-in client sends to the gateway.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public class MtopRequest implements Serializable {
    private String apiName;
    private String version;
    private boolean needEcode;
    private boolean needSession;
    private String data = "{}";

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
