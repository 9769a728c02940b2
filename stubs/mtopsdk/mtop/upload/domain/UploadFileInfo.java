// Stand-in for the mtop upload SDK's description of one file to upload (the maker's proprietary SDK).
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.upload.FileUploadBaseListener;

public class UploadFileInfo {
    private String bizCode;
    private String filePath;
    private String ownerNick;
    private FileUploadBaseListener listener;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOwnerNick() {
        return ownerNick;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public FileUploadBaseListener getListener() {
        return listener;
    }

    public void setListener(FileUploadBaseListener listener) {
        this.listener = listener;
    }
}
