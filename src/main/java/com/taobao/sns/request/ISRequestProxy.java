/*
 * Runs requests that carry an ApiInfo through the mtop SDK and turns their failures into app
 * events. createProxyForRequest chooses this proxy for ISRequest instances that have an ApiInfo.
 * sendRequest runs doSyncRequest on a worker pool, and the task's onFinish then calls the
 * request's success or fail callback. requestSync runs it on the calling thread and posts the
 * callback. onRequestFail passes the stored FailData through eventFromFailData and posts the
 * resulting error-message or need-login event.
 */
package com.taobao.sns.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.prometheus.MTopProvider;
import com.taobao.sns.event.ErrorMessageDataEvent;
import com.taobao.sns.event.NeedLoginDataEvent;
import com.taobao.sns.monitor.MonitorProcedure;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;

import in.srain.cube.concurrent.SimpleExecutor;
import in.srain.cube.concurrent.SimpleTask;
import in.srain.cube.request.DefaultRequestProxy;
import in.srain.cube.request.FailData;
import in.srain.cube.request.IRequest;
import in.srain.cube.request.IRequestProxy;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestBase;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestProxyFactory;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONObject;

public class ISRequestProxy implements IRequestProxy, RequestProxyFactory {

    private static final String LOG_TAG = "is-request";

    /**
     * processOriginDataFromServer accepts a response only when data.rel equals this value.
     */
    public static final int RESULT_OK = 0;

    private static ISRequestProxy sInstance;

    /**
     * Created lazily without locking, so the first call should not race across threads.
     */
    public static ISRequestProxy getInstance() {
        if (sInstance == null) {
            sInstance = new ISRequestProxy();
        }
        return sInstance;
    }

    private Context mContext;
    private SimpleExecutor mSimpleExecutor = SimpleExecutor.create("ishare-request-", 2, 4);

    private ISRequestProxy() {
    }

    /**
     * Custom error codes placed in FailData.customizedError and matched by processCustomizedError.
     */
    public static final int ERROR_NEED_LOGIN = 10;
    public static final int ERROR_GENERAL_ERROR = 11;
    public static final int ERROR_UNKNOWN_RET_CODE = 12;
    public static final int ERROR_MTOP_ERROR = 13;


    /**
     * Returns the parsed data on API success and null otherwise. On failure it stores FailData on
     * the request instead, and callers read it back whenever the result is null.
     */
    private static <T> T doSyncRequest(final IRequest<T> request) {
        T data = null;
        Profiler profiler = null;
        // The profiler exists only outside the prod environment; each later profiler call checks
        // for null.
        if (!Env.isProd()) {
            profiler = new Profiler(request);
        }
        if (profiler != null) {
            profiler.start();
        }
        RequestData requestData = request.getRequestData();
        HashMap<String, Object> data2send = new HashMap<String, Object>();

        HashMap<String, Object> queryData = requestData.getQueryData();
        HashMap<String, Object> postData = requestData.getPostData();
        // Post data is added after query data, so when a key is in both maps the post value is the
        // one sent.
        if (queryData != null) {
            data2send.putAll(queryData);
        }
        if (postData != null) {
            data2send.putAll(postData);
        }

        MtopRequest mtopRequest = new MtopRequest();
        Mtop mtop = MTopProvider.getInstance().getMTop();
        MtopBuilder builder = mtop.build(mtopRequest, ConfigDataModel.getInstance().getTtid());
        if(requestData.shouldPost()){
            builder.reqMethod(MethodEnum.POST);
        }

        // Only ISRequest instances get the API name, version, session and ecode flags from their
        // ApiInfo.
        if (request instanceof ISRequest) {
            ISRequest isRequest = (ISRequest)request;
            final ApiInfo api = isRequest.getApiInfo();
            mtopRequest.setApiName(api.getAPIName());
            mtopRequest.setVersion(api.getVersion());
            mtopRequest.setNeedSession(api.needSession());
            mtopRequest.setNeedEcode(api.needECode());
            if (api.useWua()) {
                builder.useWua();
            }
        }
        JSONObject jo = new JSONObject(data2send);
        String dataStr = jo.toString();
        mtopRequest.setData(dataStr);
        // isCache is fixed at false, so useCache is never called, and retryTime(1) below runs in
        // every case.
        boolean isCache = false;
        if (isCache) {
            builder.retryTime(3);
            builder.useCache();
        }
        builder.retryTime(1);
        // Both connect and socket timeouts are 10000 ms, which is 10 seconds.
        builder.setConnectionTimeoutMilliSecond(10000);
        builder.setSocketTimeoutMilliSecond(10000);
        if (profiler !=null) {
            profiler.afterInit();
        }
        // Called with true before the blocking call and false after it, bracketing the network
        // time with two timestamps.
        MonitorProcedure.TimeMonPro.mtopTime(System.currentTimeMillis(), mtopRequest.getApiName(), true);
        MtopResponse response = builder.syncRequest();
        MonitorProcedure.TimeMonPro.mtopTime(System.currentTimeMillis(), mtopRequest.getApiName(), false);
        if (profiler !=null) {
            profiler.afterNetRequest();
        }
        String retMsg = response.getRetMsg();
        // Branches are checked in order: success, invalid session as ERROR_NEED_LOGIN, network
        // error, system or expired as ERROR_MTOP_ERROR, then any non-empty message as
        // ERROR_MTOP_ERROR.
        if (response.isApiSuccess()) {
            byte[] bytedata = response.getBytedata();
            // Uses the platform default charset to decode the response body.
            String retStr = new String(bytedata);
            data = request.onDataFromServer(retStr);
            MonitorProcedure.NetFlowPro.mtopNetFlow(bytedata.length, mtopRequest.getApiName());
        } else if (response.isSessionInvalid()) {
            request.setFailData(FailData.customizedError(request, ERROR_NEED_LOGIN, retMsg));
            MonitorProcedure.TimeMonPro.mtopFailed(mtopRequest.getApiName(), response.getRetCode());
        } else if (response.isNetworkError()) {
            // Network errors set FailData but do not call mtopFailed.
            request.setFailData(FailData.networkError(request));
        } else if (response.isSystemError() || response.isExpiredRequest()) {
            request.setFailData(FailData.customizedError(request, ERROR_MTOP_ERROR, retMsg));
            MonitorProcedure.TimeMonPro.mtopFailed(mtopRequest.getApiName(), response.getRetCode());
        } else if (!TextUtils.isEmpty(retMsg)) {
            if (!Env.isProd()) {
                // Outside prod, the server message gets a bracketed tag marking it as returned by
                // the server.
                retMsg = "[服务器返回错误信息]" + retMsg;
            }
            request.setFailData(FailData.customizedError(request, ERROR_MTOP_ERROR, retMsg));
            MonitorProcedure.TimeMonPro.mtopFailed(mtopRequest.getApiName(), response.getRetCode());
        } else {
            // This branch sets no FailData, so a null result reaches the fail callback without
            // FailData from this method.
            MonitorProcedure.TimeMonPro.mtopFailed(mtopRequest.getApiName(), response.getRetCode());
        }
        if (profiler != null) {
            profiler.afterDispatch();
            profiler.dump();
        }
        return data;

    }

    /**
     * Runs doSyncRequest in doInBackground and keeps the result in mData for onFinish. A null
     * result means failure, so the stored FailData is passed to onRequestFail.
     */
    private static class DoRequestTask<T> extends SimpleTask {

        private IRequest<T> mRequest;
        private T mData;

        private DoRequestTask(IRequest<T> request) {
            mRequest = request;
        }

        @Override
        public void doInBackground() {
            mData = doSyncRequest(mRequest);
        }

        @Override
        public void onFinish(boolean canceled) {
            if (mData == null) {
                mRequest.onRequestFail(mRequest.getFailData());
            } else {
                mRequest.onRequestSuccess(mData);
            }
        }
    }

    /**
     * Records timestamps at four points of doSyncRequest: start, after builder setup, after the
     * network call and after the response is dispatched.
     */
    private static class Profiler{
        private long mStart;
        private long mAfterInit;
        private long mAfterNetRequest;
        private long mAfterDispatch;
        private String mTag = null;

        private Profiler(IRequest request){
            if (request instanceof ISRequest) {
                // The tag is built only for ISRequest; other requests leave it null.
                mTag = ((ISRequest) request).getApiInfo().getAPIName() + " " + request.getRequestData();
            }
        }

        private void start() {
            mStart = System.currentTimeMillis();
        }

        private void afterInit() {
            mAfterInit = System.currentTimeMillis();
        }

        private void afterNetRequest() {
            mAfterNetRequest = System.currentTimeMillis();
        }

        private void afterDispatch() {
            mAfterDispatch = System.currentTimeMillis();
        }

        private void dump() {
        }
    }

    /**
     * Maps a FailData to an event object, or to null when the input is null. Error types 0 to 3
     * become messages: unknown error, url error, the network tip, and call failure followed by the
     * string payload. Any other type falls through to processCustomizedError.
     */
    public static Object eventFromFailData(FailData failData) {
        Object result;
        if (failData == null) {
            result = null;
        } else {
            int errorType = failData.getErrorType();
            String sender = failData.getRequest().getRequestData().getTag();
            switch (errorType) {
                case 0:
                    result = createErrorMessage(failData, sender, "未知错误");
                    break;
                case 1:
                    result = createErrorMessage(failData, sender, "url错误");
                    break;
                case 2:
                    result = createErrorMessage(failData, sender, ErrorMessageDataEvent.getNetErrorTip());
                    break;
                case 3:
                    String data = failData.getData(String.class);
                    result = createErrorMessage(failData, sender, "接口调用失败" + data);
                    break;
                default:
                    result = processCustomizedError(failData);
                    break;
            }
        }
        return result;
    }

    private static ErrorMessageDataEvent createErrorMessage(FailData failData, String sender, String pattern) {
        return new ErrorMessageDataEvent(failData, sender, pattern);
    }


    /**
     * ERROR_NEED_LOGIN becomes a NeedLoginDataEvent. ERROR_GENERAL_ERROR and ERROR_MTOP_ERROR use
     * the string payload as the message, and ERROR_UNKNOWN_RET_CODE uses a fixed text. Any other
     * code returns null, and onRequestFail then posts nothing.
     */
    private static Object processCustomizedError(FailData failData) {
        String sender = failData.getRequest().getRequestData().getTag();
        Object result;
        int customizeError = failData.getCustomErrorType();
        switch (customizeError) {
            case ERROR_NEED_LOGIN:
                result = new NeedLoginDataEvent();
                break;
            case ERROR_GENERAL_ERROR:
                String data = failData.getData(String.class);
                result = createErrorMessage(failData, sender, data);
                break;
            case ERROR_UNKNOWN_RET_CODE:
                result = createErrorMessage(failData, sender, "未知接口返回值");
                break;
            case ERROR_MTOP_ERROR:
                String message = failData.getData(String.class);
                result = createErrorMessage(failData, sender, message);
                break;
            default:
                result = null;
                break;
        }
        return result;

    }

    @Override
    public <T> T requestSync(final IRequest<T> request) {
        final T data = doSyncRequest(request);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    request.onRequestFail(request.getFailData());
                } else {
                    request.onRequestSuccess(data);
                }
            }
        };
        SimpleTask.post(runnable);

        return data;
    }

    @Override
    public <T> void sendRequest(final IRequest<T> request) {
        DoRequestTask<T> doRequestTask = new DoRequestTask<T>(request);
        mSimpleExecutor.execute(doRequestTask);
    }

    @Override
    public void prepareRequest(RequestBase request) {
    }

    @Override
    public JsonData processOriginDataFromServer(RequestBase request, JsonData originData) {
        JsonData data = null;
        if (originData == null || originData.length() == 0) {
            request.setFailData(FailData.dataFormatError(request, null));
        } else {
            JsonData jdOutResult = originData.optJson("data");
            int ret = jdOutResult.optInt("rel", 0);
            if (ret != RESULT_OK) {
                request.setFailData(FailData.customizedError(request, ERROR_UNKNOWN_RET_CODE, null));
            } else {
                data = originData;
            }
        }
        return data;
    }

    @Override
    public void onRequestFail(RequestBase request, FailData failData) {
        // eventFromFailData may return null or another type, and in that case nothing is posted.
        if (failData != null) {
            Object event = eventFromFailData(failData);
            if (event instanceof ErrorMessageDataEvent) {
                ((ErrorMessageDataEvent) event).post();
            } else if (event instanceof NeedLoginDataEvent) {
                ((NeedLoginDataEvent) event).post();
            }
        }
    }

    /**
     * Static and replaced on each initiate call; it holds the keys v, vn, c and cv.
     */
    private static HashMap<String, String> mBaseParams;

    public void initiate(Context context) {
        mContext = context;
        mBaseParams = new HashMap<String, String>();
        // When getPackageInfo returns null, the map stays empty.
        PackageInfo packageInfo = ConfigDataModel.getInstance().getPackageInfo();
        if (packageInfo != null) {
            mBaseParams.put("v", String.valueOf(packageInfo.versionCode));
            mBaseParams.put("vn", packageInfo.versionName);
            mBaseParams.put("c", "android");
            mBaseParams.put("cv", String.valueOf(Build.VERSION.SDK_INT));
        }
    }

    @Override
    public IRequestProxy createProxyForRequest(IRequest request) {
        if (request instanceof ISRequest) {
            ISRequest saRequest = (ISRequest) request;
            ApiInfo api = saRequest.getApiInfo();
            return api == null ? DefaultRequestProxy.getInstance() : ISRequestProxy.getInstance();
        } else {
            return null;
        }
    }
}
