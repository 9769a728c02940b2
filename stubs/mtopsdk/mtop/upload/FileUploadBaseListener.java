// Stand-in for the mtop upload SDK's listener of one file upload (the maker's proprietary SDK):
// the callbacks its callers implement.
package mtopsdk.mtop.upload;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public interface FileUploadBaseListener {
    void onStart();

    void onFinish(UploadFileInfo fileInfo, String urlLocation);

    void onFinish(String urlLocation);

    void onError(String errCode, String errMsg);

    void onError(String type, String errCode, String errMsg);

    void onProgress(int progress);
}
