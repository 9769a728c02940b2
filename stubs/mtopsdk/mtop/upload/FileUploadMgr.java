// Stand-in for the mtop upload SDK's upload manager (the maker's proprietary SDK). Each task is
// sent on a worker thread through the stand-in mtop client to the gateway stand-in as the API
// "mtop.upload.file" 1.0 with data {bizCode, ownerNick, fileName, content (Base64 of the file)};
// the answer's data.url is the uploaded file's URL (onFinish), anything else ends in
// onError("upload", retCode, retMsg). A removed task that has not started is not sent.
package mtopsdk.mtop.upload;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    public static final String API = "mtop.upload.file";

    private static final FileUploadMgr instance = new FileUploadMgr();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<UploadFileInfo> removed = ConcurrentHashMap.newKeySet();

    public static FileUploadMgr getInstance() {
        return instance;
    }

    public void addTask(List<UploadFileInfo> fileInfos) {
        for (final UploadFileInfo info : fileInfos) {
            removed.remove(info);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (!removed.remove(info)) {
                        upload(info);
                    }
                }
            });
        }
    }

    public void removeTask(UploadFileInfo fileInfo) {
        removed.add(fileInfo);
    }

    private void upload(UploadFileInfo info) {
        FileUploadBaseListener listener = info.getListener();
        if (listener != null) {
            listener.onStart();
        }
        MtopResponse response;
        try {
            File file = new File(info.getFilePath());
            JSONObject data = new JSONObject();
            data.put("bizCode", info.getBizCode());
            data.put("ownerNick", info.getOwnerNick());
            data.put("fileName", file.getName());
            data.put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            MtopRequest request = new MtopRequest();
            request.setApiName(API);
            request.setVersion("1.0");
            request.setData(data.toJSONString());
            response = Mtop.instance(null).build(request, null).syncRequest();
        } catch (Exception e) {
            response = new MtopResponse("ANDROID_SYS_FILE_ERROR", String.valueOf(e.getMessage()));
        }
        if (listener == null) {
            return;
        }
        org.json.JSONObject answer = response.isApiSuccess() ? response.getDataJsonObject() : null;
        String url = answer == null ? "" : answer.optString("url");
        if (url.length() > 0) {
            listener.onProgress(100);
            listener.onFinish(info, url);
        } else {
            listener.onError("upload", response.getRetCode(), response.getRetMsg());
        }
    }
}
