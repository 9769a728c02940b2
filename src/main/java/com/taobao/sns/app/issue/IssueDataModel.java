/*
 * Publishes a post from a topic id, text and optional images. With images, the public publish
 * queues one upload task per image; each successful upload writes its URL to the IssueImg with the
 * same path, and when every image has one the private publish() sends the add request. Without
 * images the request goes out at once. Request results and upload errors go to the
 * OnIssueListener, and each publish call replaces the post data held in the fields.
 */
package com.taobao.sns.app.issue;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class IssueDataModel {
    private String mContent;
    /**
     * Recomputed after each finished upload; true only when every image in mIssueImgs has a URL.
     */
    private boolean mUploadAllFinish = false;
    private OnIssueListener mOnIssueListener;
    private String mTopicId;
    /**
     * Upload tasks still pending: filled by publish and shrunk as uploads finish, so onError
     * cancels only what remains.
     */
    private List<UploadFileInfo> mFileInfos;
    /**
     * The caller's list itself, not a copy; upload results are written into its elements' url
     * fields.
     */
    private ArrayList<IssueImg> mIssueImgs;

    public void setOnIssueListener(OnIssueListener onIssueListener) {
        mOnIssueListener = onIssueListener;
    }

    public void publish(String topicId, String content, ArrayList<IssueImg> issueImgs) {
        // Nothing is sent when both topic id and content are empty; either one alone is enough to
        // continue.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(content)) {
            return;
        }
        mTopicId = topicId;
        mContent = content;
        mIssueImgs = issueImgs;

        if (issueImgs != null && !issueImgs.isEmpty()) {
            mFileInfos = new ArrayList<UploadFileInfo>();
            for (IssueImg issueImg : issueImgs) {
                UploadFileInfo uploadFileInfo = new UploadFileInfo();
                uploadFileInfo.setBizCode("etaosns4android");
                uploadFileInfo.setFilePath(issueImg.imgPath);
                uploadFileInfo.setOwnerNick(Login.getNick());
                uploadFileInfo.setListener(mUploadListener);
                mFileInfos.add(uploadFileInfo);
            }
            FileUploadMgr.getInstance().addTask(mFileInfos);
        } else {
            publish();
        }
    }

    private FileUploadBaseListener mUploadListener = new FileUploadBaseListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(UploadFileInfo fileInfo, String urlLocation) {

            // A result without a file info or URL is ignored, so that image keeps waiting for its
            // URL.
            if (fileInfo == null
                    || TextUtils.isEmpty(urlLocation)) {
                return;
            }
            if (mFileInfos != null && !mFileInfos.isEmpty()) {
                // Dropping the finished task means a later error cancels only uploads still in
                // flight.
                mFileInfos.remove(fileInfo);
            }
            if (mIssueImgs == null
                    || mIssueImgs.isEmpty()) {
                return;
            }
            for (IssueImg issueImg : mIssueImgs) {
                // Images are matched by file path. Each url goes to the first matching image
                // that has no url yet.
                if (issueImg.imgPath.equals(fileInfo.getFilePath())
                        && TextUtils.isEmpty(issueImg.url)) {
                    issueImg.url = urlLocation;
                    break;
                }
            }

            // publish only once every image has an uploaded url
            for (IssueImg issueImg : mIssueImgs) {
                // Example: three images with URLs on the first two only: the loop sets true twice,
                // then false on the third and stops, so nothing is sent yet.
                if (TextUtils.isEmpty(issueImg.url)) {
                    mUploadAllFinish = false;
                    break;
                } else {
                    mUploadAllFinish = true;
                }
            }

            if (mUploadAllFinish) {
                publish();
            }
        }

        @Override
        public void onFinish(String urlLocation) {

        }

        @Override
        public void onError(String errCode, String errMsg) {

        }

        @Override
        public void onError(String type, String errCode, String errMsg) {
            // On an upload error, cancels each task that has not finished yet, then reports the
            // error to the listener.
            if (mFileInfos != null && !mFileInfos.isEmpty()) {
                for (UploadFileInfo fileInfo : mFileInfos) {
                    FileUploadMgr.getInstance().removeTask(fileInfo);
                }
            }
            if (mOnIssueListener != null) {
                mOnIssueListener.onUploadError(type, errCode, errMsg);
            }
        }

        @Override
        public void onProgress(int progress) {
        }
    };

    public interface OnIssueListener {
        void onRequestFinish(JsonData jsonData);

        void onRequestFail(FailData failData);

        void onUploadError(String type, String errCode, String errMsg);
    }

    private void publish() {
        // A new handler per request; it forwards the outcome to whatever listener is set when the
        // response arrives.
        RequestJsonHandler mIssuePhotoHandler = new RequestJsonHandler() {
            @Override
            public void onRequestFail(FailData failData) {
                if (mOnIssueListener != null) {
                    mOnIssueListener.onRequestFail(failData);
                }
            }

            @Override
            public void onRequestFinish(JsonData jsonData) {
                if (mOnIssueListener != null) {
                    mOnIssueListener.onRequestFinish(jsonData);
                }
            }
        };
        ISSimpleRequest<JsonData> issuePhotoSubmitRequest = new ISSimpleRequest<JsonData>();
        issuePhotoSubmitRequest.setApiInfo(ApiInfo.API_WANKE_ADD);
        issuePhotoSubmitRequest.setRequestHandler(mIssuePhotoHandler);
        // Parameters are read from the fields at send time, so they must still hold this post's
        // data.
        issuePhotoSubmitRequest.getRequestData().addPostData(buildParamMap());
        issuePhotoSubmitRequest.send();
    }

    private Map<String, Object> buildParamMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", "");
        map.put("content", mContent);
        map.put("type", "0");
        map.put("site_id", mTopicId);
        if (mIssueImgs != null && mIssueImgs.size() > 0) {
            String[] urls = new String[mIssueImgs.size()];
            for (int i = 0; i < mIssueImgs.size(); i++) {
                urls[i] = mIssueImgs.get(i).url;
            }
            // URLs are joined in image order with commas, e.g. two images give "u1,u2"; the key is
            // absent for a text-only post.
            map.put("images", TextUtils.join(",", urls));
        }

        return map;
    }

    private String images2JsonStr(ArrayList<IssueImg> issueImgs) {
        // Clears imgPath on every element of the passed list before serializing, so the caller's
        // images lose their local paths; returns null for a null or empty list.
        String result = null;
        if (issueImgs != null && !issueImgs.isEmpty()) {
            for (IssueImg issueImg : issueImgs) {
                issueImg.imgPath = null;
            }
            result = JSON.toJSONString(issueImgs);
        }
        return result;
    }
}
