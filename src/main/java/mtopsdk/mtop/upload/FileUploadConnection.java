/*
 * Runs one file upload as a task on the SDK's default thread pool. upload() checks the input and
 * submits this Runnable, and run() fetches an upload token, sends the first part of the file, and
 * then keeps sending patches from an offset until the server reports the file finished. When a
 * send fails, it asks the server for the resume offset and goes on while the token stays valid,
 * reporting progress, finish or error to the listener. Finish and error outcomes are recorded to
 * AppMonitor and remove the task from FileUploadMgr, while a cancelled task just returns.
 */
package mtopsdk.mtop.upload;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.upload.domain.FileBaseInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;
import mtopsdk.mtop.upload.domain.UploadResult;
import mtopsdk.mtop.upload.domain.UploadToken;
import mtopsdk.mtop.upload.service.AnonymousUploadFileSeviceImpl;
import mtopsdk.mtop.upload.service.UploadFileService;
import mtopsdk.mtop.upload.service.UploadFileServiceImpl;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.mtop.util.Result;

/**
 * FileUploadConnection for every file upload request
 */
public class FileUploadConnection implements Runnable {

    private static final String TAG = "mtopsdk.FileUploadConnection";

    private UploadFileInfo fileInfo;
    /**
     * Picks the service in getUploadFileServiceInstance: true uses UploadFileServiceImpl, false
     * the anonymous one.
     */
    private boolean needLogin = true;
    private DefaultFileUploadListenerWrapper listener;
    /**
     * Out-value of headFileOffsetUntilFinish, because that method cannot change its caller's local
     * offset; patchFileUntilFinish reads it right after the call.
     */
    private long resumeOffset;

    /**
     * Shared by all connections; volatile so the unlocked check in commitUTRecord sees a
     * registration made on another pool thread.
     */
    private static volatile boolean isAppMonitorRegistered = false;
    private static Lock registerLock = new ReentrantLock();

    /**
     * Leaves needLogin at its default of true, so the login-based upload service is used.
     */
    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper listener) {
        this.fileInfo = fileInfo;
        this.listener = listener;
    }

    public FileUploadConnection(UploadFileInfo fileInfo, DefaultFileUploadListenerWrapper listener,
                                boolean needLogin) {
        this.fileInfo = fileInfo;
        this.listener = listener;
        this.needLogin = needLogin;
    }

    /***
     * Upload the file in task.
     */
    public void upload() {
        // Invalid input is only logged: the listener gets no callback and the task is not removed
        // from FileUploadMgr.
        if (this.fileInfo == null || !this.fileInfo.isValid() || listener == null) {
            TBSdkLog.e(TAG, "fileInfo or listener is invalid");
            return;
        }
        try {
            // submit can throw, for example when the pool rejects the task, and that case is
            // turned into a listener error plus task removal.
            MtopSDKThreadPoolExecutorFactory.getDefaultThreadPoolExecutor().submit(this);
            TBSdkLog.d(TAG, "add FileUploadConnection to taskExecutorPool succeed.");
        } catch (Exception e) {
            TBSdkLog.e(TAG, "add FileUploadConnection to taskExecutorPool error", e);
            listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_ADD_TASK_FAIL", "添加文件上传任务失败");
            FileUploadMgr.getInstance().removeTask(this.fileInfo);
        }
    }

    @Override
    public void run() {
        // A task cancelled before it starts returns without onStart, an error callback or task
        // removal.
        if (this.isCancelled()) {
            return;
        }
        listener.onStart();
        UploadFileService uploadSrv = this.getUploadFileServiceInstance();
        Result<UploadToken> getTokenRlt = uploadSrv.getUploadToken(this.fileInfo);// 1.get the upload token
        UploadToken token = getTokenRlt.getModel();
        if (!getTokenRlt.isSuccess()) {
            listener.onError(getTokenRlt.getErrType(), getTokenRlt.getErrCode(), getTokenRlt.getErrInfo());
            // The token comes from a failed result here; commitUTRecord catches any Throwable
            // raised while reading it, so recording cannot break this error path.
            this.commitUTRecord(fileInfo.getBizCode(), getTokenRlt.getErrType(), getTokenRlt.getErrCode(), token);
            FileUploadMgr.getInstance().removeTask(this.fileInfo);
            return;
        }

        // Must run before getMaxBodyLength is read below, so the patch size is always positive.
        this.checkUploadToken(token);

        // Read before the first send so that a one-shot upload can report 100% progress.
        long fileSize = token.getFileBaseInfo().fileSize;
        if (this.isCancelled()) return;
        Result<UploadResult> uploadRlt = uploadSrv.fileUpload(token);
        if (uploadRlt.isSuccess() && uploadRlt.getModel().isFinish()) {
            notifyProgress(fileSize, fileSize);
            listener.onFinish(fileInfo, uploadRlt.getModel().getTfsLocation());
            this.commitUTRecord(fileInfo.getBizCode(), "SUCCESS", null, token);
            FileUploadMgr.getInstance().removeTask(this.fileInfo);
            return;
        }

        long offset = 0;
        //每次内容大小(bytes)，默认4096<<5
        long patchSize = token.getMaxBodyLength();
        if (!this.isCancelled()) {

            if (uploadRlt.isSuccess()) {
                // A successful but unfinished first send is taken to have stored one whole patch,
                // so with a patch size of 131072 the resume starts at offset 131072.
                offset += patchSize;
                this.patchFileUntilFinish(token, listener, uploadSrv, offset);
                return;
            }

            // 判断是否可以继续重试
            if (!isConitueRetry(uploadRlt.getErrType(), uploadRlt.getErrCode(), uploadRlt.getErrInfo(), token)) {
                FileUploadMgr.getInstance().removeTask(this.fileInfo);
                return;
            }


            boolean headerSuccess = false;
            // headerSuccess stays false in this loop, so it keeps asking for the offset until one
            // request succeeds, the task is cancelled or the token turns invalid, and only the
            // last case reaches the generic failure below.
            do {
                if (this.isCancelled()) {
                    return;
                }
                Result<Long> getOffsetRlt = uploadSrv.getResumeOffset(token);
                if (getOffsetRlt.isSuccess()) {
                    offset = getOffsetRlt.getModel();
                    // From here patchFileUntilFinish owns every callback, record and task removal.
                    patchFileUntilFinish(token, listener, uploadSrv, offset);
                    return;
                }

            } while (!headerSuccess && token.isValid());
            listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", "文件上传失败");
            this.commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", "ANDROID_SYS_FILE_UPLOAD_FAIL", token);
            FileUploadMgr.getInstance().removeTask(this.fileInfo);
        }

        return;
    }

    /**
     * notify The upload progress.
     *
     * @param cureentLen -
     * @param fileSize   -
     */
    private void notifyProgress(long cureentLen, long fileSize) {
        if (listener != null && fileSize > 0) {
            // Example: 65536 of 131072 bytes gives 50; the cap at 100 matters because uploadedSz
            // can pass fileSize after a whole patch is added, and fileSize 0 is skipped.
            int percentage = Math.min(Math.abs(Math.round((cureentLen / (float) fileSize) * 100)), 100);
            listener.onProgress(percentage);
        }
    }

    /**
     * patch remainder content process
     *
     * @param token      - the file upload token
     * @param listener   - the file upload listener
     * @param uploadSrv  - the file upload service instance.
     * @param uploadedSz - the file content has upload size.
     */
    private void patchFileUntilFinish(UploadToken token, FileUploadBaseListener listener, UploadFileService uploadSrv, long uploadedSz) {
        // Returns silently here, with no callback and no task removal.
        if (listener == null || uploadSrv == null) {
            return;
        }

        // An invalid token is reported and recorded here, and the task is removed from
        // FileUploadMgr.
        if (token == null || !token.isValid()) {
            // This check also covers a token that became invalid in run's offset loop before the
            // hand-off.
            listener.onError("OTHER_UPLOAD_ERROR", "ANDROID_SYS_INVALID_UPLOAD_TOKEN", "上传token为空或者token已失效");
            this.commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", "ANDROID_SYS_INVALID_UPLOAD_TOKEN", token);
            FileUploadMgr.getInstance().removeTask(this.fileInfo);
            return;
        }


        long fileSize = token.getFileBaseInfo().fileSize;
        //每次内容大小(bytes)，默认4096<<5
        long patchSize = token.getMaxBodyLength();
        // Reports the starting point at once, so a resumed upload does not show 0%.
        notifyProgress(uploadedSz, fileSize);
        // finish is never set to true in this method, so the loop ends only on completion,
        // cancellation or an invalid token.
        boolean finish = false;
        String  errCode = null;
        while (true) {
            if (this.isCancelled()) {
                return;
            }
            // Each pass sends one patch starting at uploadedSz.
            Result<UploadResult> resumeRlt = uploadSrv.resumeUpload(token, uploadedSz);
            if (resumeRlt.isSuccess() && resumeRlt.getModel().isFinish()) {
                notifyProgress(fileSize, fileSize);
                listener.onFinish(fileInfo, resumeRlt.getModel().getTfsLocation());
                this.commitUTRecord(fileInfo.getBizCode(), "SUCCESS", null, token);
                FileUploadMgr.getInstance().removeTask(this.fileInfo);
                return;
            }

            if (resumeRlt.isSuccess()) {
                // Assumes a whole patch was stored, the same way run advances after its first
                // send.
                uploadedSz += patchSize;
                notifyProgress(uploadedSz, fileSize);
            } else {
                errCode = resumeRlt.getErrCode();
                // Keeps the last failure code for the final report, then asks the server where the
                // stored data actually ends.
                headFileOffsetUntilFinish(uploadSrv, token, uploadedSz);
                // If the offset request was cancelled or the token went invalid, this stays at the
                // old offset and that patch is sent again.
                uploadedSz = this.resumeOffset;
            }
            // The token's validity is the only exit for repeated failures, and the error then
            // reports the last failure code.
            if (finish || !token.isValid()) {
                break;
            }
        }
        // Falls back when no send failed or the failure code was blank.
        if (StringUtils.isBlank(errCode)) {
            errCode = "ANDROID_SYS_FILE_UPLOAD_FAIL";
        }
        listener.onError("OTHER_UPLOAD_ERROR", errCode, "文件上传失败");
        this.commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", errCode, token);
        FileUploadMgr.getInstance().removeTask(this.fileInfo);
    }

    /**
     * 根据错误信息判断该错误是否可以重试
     *
     * @param errType
     * @param errCode
     * @param errMsg
     * @return 可以重试true, 不可以重试false
     */
    private boolean isConitueRetry(String errType, String errCode, String errMsg, UploadToken token) {
        // Defaults to retrying, so any error type besides the two below is retried.
        boolean isConitueRetry = true;
        if (StringUtils.isBlank(errType) || StringUtils.isBlank(errCode)) {
            return isConitueRetry;
        }

        // 网络错误不可重试
        if ("NETWORK_ERROR".equalsIgnoreCase(errType)) {
            listener.onError("NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", "网络错误");
            this.commitUTRecord(fileInfo.getBizCode(), "NETWORK_ERROR", "ANDROID_SYS_NETWORK_ERROR", token);
            isConitueRetry = false;
        } else if ("USER_CAPACITY_EXCEED_ERROR".equalsIgnoreCase(errType)) {
            // 用户配置空间不足不可重试
            listener.onError("OTHER_UPLOAD_ERROR", errCode, errMsg);
            this.commitUTRecord(fileInfo.getBizCode(), "OTHER_UPLOAD_ERROR", errCode, token);
            isConitueRetry = false;
        }

        return isConitueRetry;
    }

    /**
     * 请求headers的offset, 如果请求失败并token有效, 重试请求headers知道成功.
     *
     * @param uploadSrv
     * @param token
     * @param uploadedSz
     */
    private void headFileOffsetUntilFinish(UploadFileService uploadSrv, UploadToken token, long uploadedSz) {
        boolean headerSuccess = false;
        // Preset so that a cancel or an invalid token leaves the caller at the same offset.
        this.resumeOffset = uploadedSz;
        do {
            if (this.isCancelled()) {
                break;
            }
            Result<Long> getOffsetRlt = uploadSrv.getResumeOffset(token);
            if (getOffsetRlt.isSuccess()) {
                uploadedSz = getOffsetRlt.getModel();
                // Example: the caller was at 262144 and the server reports 196608, so the next
                // patch starts at 196608.
                this.resumeOffset = uploadedSz;
                return;
            }
            if (!token.isValid()) {
                // Leaves the loop only when the token turns invalid; a failed request with a valid
                // token is retried right away.
                headerSuccess = true;
            }

        } while (!headerSuccess);
    }

    /**
     * Check if task is cancelled.
     *
     * @return boolean
     */
    private boolean isCancelled() {
        // Polled before each network request, so a cancel takes effect between requests, not
        // during one.
        if (listener.isCancelled()) {
            TBSdkLog.d(TAG, "File Upload Task is cancelled");
            return true;
        }
        return false;
    }

    /**
     * Check the params for upload token
     *
     * @param uploadToken
     */
    private void checkUploadToken(UploadToken uploadToken) {
        long retryCount = uploadToken.getRetryCount();
        // Example: a retry count of 25 or -1 becomes 10, and counts from 0 to 10 are kept.
        if (retryCount < 0 || retryCount > 10) {
            uploadToken.setRetryCount(10);// default of retry count
        }

        long patchSize = uploadToken.getMaxBodyLength();
        if (patchSize <= 0) {
            // Applies only when the token gives no positive patch size.
            uploadToken.setMaxBodyLength(1024 << 7);// 131072 default patchsize bytes
        }
    }

    /**
     * 对上传产生的隐藏异常进行记录
     *
     * @param bizCode   业务类型
     * @param errType   错误类型
     * @param errCode   错误码
     * @param uploadToken 上传token
     */
    private void commitUTRecord(String bizCode, String errType, String errCode, UploadToken uploadToken) {
        try {
            // A null token or file info throws here, and the catch below logs it, so recording
            // never raises into the upload flow.
            FileBaseInfo basefileInfo = uploadToken.getFileBaseInfo();

            // The log string is built only when info logging is on.
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                StringBuilder commitLog = new StringBuilder();
                commitLog.append("[commitUTRecord] ");
                commitLog.append("bizId=").append(bizCode);
                commitLog.append(",errType=").append(errType);
                commitLog.append(",errCode=").append(errCode);
                commitLog.append(",retryTimes=").append(uploadToken.getRetryTime());
                commitLog.append(",fileType=").append(basefileInfo.fileType);
                commitLog.append(",fileSize=").append(basefileInfo.fileSize);
                commitLog.append(",totalTime").append(listener.getUploadTotalTime());


                TBSdkLog.i(TAG, commitLog.toString());
            }

            // Unlocked fast path; registerUploadStatsAppMonitor checks the flag again under the
            // lock.
            if (!FileUploadConnection.isAppMonitorRegistered) {
                this.registerUploadStatsAppMonitor();
            }

            // These dimension and measure names must match the ones registered in
            // registerUploadStatsAppMonitor for "uploadStats".
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("bizCode", bizCode);
            dimensionValues.setValue("errType", errType);
            dimensionValues.setValue("errCode", errCode);
            dimensionValues.setValue("retryTimes", String.valueOf(uploadToken.getRetryTime()));
            dimensionValues.setValue("fileType", basefileInfo.fileType);
            MeasureValueSet measureValues = MeasureValueSet.create();
            measureValues.setValue("totalTime", listener.getUploadTotalTime());
            measureValues.setValue("fileSize", basefileInfo.fileSize);
            AppMonitor.Stat.commit("mtopsdk", "uploadStats", dimensionValues, measureValues);

        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[commitUTRecord]  fileUpload commit appmonitor record error.---" + e.toString());
        }

    }

    /**
     * 注册AppMonitor
     */
    private void registerUploadStatsAppMonitor() {
        registerLock.lock();
        try {
            // The second check stops two threads that both passed the unlocked check from
            // registering twice.
            if (!FileUploadConnection.isAppMonitorRegistered) {
                DimensionSet dimensions = DimensionSet.create();
                dimensions.addDimension("bizCode");
                dimensions.addDimension("errType");
                dimensions.addDimension("errCode");
                dimensions.addDimension("retryTimes");
                dimensions.addDimension("fileType");

                MeasureSet measures = MeasureSet.create();
                measures.addMeasure("totalTime");
                measures.addMeasure("fileSize");
                AppMonitor.register("mtopsdk", "uploadStats", measures, dimensions);
            }
        } catch (Throwable e) {
            TBSdkLog.w(TAG, "[registerUploadStatsAppMonitor]register UploadStats AppMonitor error ---", e);
        } finally {
            // Set in finally, so a registration that threw is not tried again.
            FileUploadConnection.isAppMonitorRegistered = true;
            registerLock.unlock();
        }
    }

    /**
     * A new service instance is made for each run, so no service state is shared between uploads.
     */
    private UploadFileService getUploadFileServiceInstance() {
        UploadFileService uploadSrv;
        if (this.needLogin) {
            uploadSrv = new UploadFileServiceImpl();
        } else {
            uploadSrv = new AnonymousUploadFileSeviceImpl();
        }
        return uploadSrv;
    }

}
