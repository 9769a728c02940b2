/*
 * Builds an MTOP call from the ApiInfo and the appended params, runs it on the io scheduler and
 * delivers decoded answers to the RxMtopResult on the main thread. With caching on, a network
 * answer that decodes is written to SimpleDiskCache under the cache key. Under
 * CACHE_STRATEGY_CACHE_THEN_NET, a cached answer that decodes is delivered first, so the callback
 * can run twice for one send. Each sendRequest drops the subscription of the call before it.
 */
package com.taobao.sns.request.rx;

import com.taobao.prometheus.MTopProvider;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.disk.SimpleDiskCache;
import com.taobao.sns.util.ConfigDataModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import org.json.JSONObject;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * An MTOP call as an Observable: the API of setApiInfo with the appended params as its data, sent
 * on the io scheduler; the answer, decoded by decodeResult, is handed to the RxMtopResult on the
 * main thread.
 */
public abstract class RxMtopRequest<T> {

    /**
     * Cache strategy: a cached answer (when there is one) is handed on first, then the network's.
     */
    public static final int CACHE_STRATEGY_CACHE_THEN_NET = 1;

    public interface RxMtopResult<T> {
        void result(RxMtopResponse<T> response);
    }

    /**
     * Subclasses such as RxPageRequest rewrite this between calls; sendRequest copies it, so later
     * appends do not change a call already sent.
     */
    protected Map<String, String> mParams = new HashMap<String, String>();

    private ApiInfo mApiInfo;

    private RxMtopResult<T> mRxMtopResult;

    private boolean mEnablePost;

    private boolean mEnableCache;

    private String mCacheKey;

    /**
     * Only CACHE_STRATEGY_CACHE_THEN_NET changes behaviour: the default 0, or any other value,
     * skips the cache read but still writes successful answers.
     */
    private int mCacheStrategy;

    private Subscription mSubscription;

    public void setApiInfo(ApiInfo apiInfo) {
        mApiInfo = apiInfo;
    }

    public RxMtopRequest<T> appendParam(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public RxMtopRequest<T> appendParam(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    public void setRxMtopResult(RxMtopResult<T> rxMtopResult) {
        mRxMtopResult = rxMtopResult;
    }

    public void enablePost(boolean enablePost) {
        mEnablePost = enablePost;
    }

    public RxMtopRequest<T> setEnableCache(boolean enableCache) {
        mEnableCache = enableCache;
        return this;
    }

    public RxMtopRequest<T> setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
        return this;
    }

    public RxMtopRequest<T> setCacheStrategy(int cacheStrategy) {
        mCacheStrategy = cacheStrategy;
        return this;
    }

    /**
     * Decodes the whole answer ({"api", "v", "ret", "data"}) into the result.
     */
    public abstract T decodeResult(SafeJSONObject json);

    /**
     * Whether this request reads and writes the cache; subclasses narrow it.
     */
    protected boolean isCacheEnabled() {
        // A missing key or an uninitialised SimpleDiskCache turns caching off instead of failing
        // later on the io thread.
        return mEnableCache && mCacheKey != null && SimpleDiskCache.getInstance() != null;
    }

    public void sendRequest() {
        sendRequest(mRxMtopResult);
    }

    public void sendRequest(final RxMtopResult<T> rxMtopResult) {
        // The params, the cache switch, the key and the strategy are captured here on the caller's
        // thread, so setters called afterwards do not affect this call.
        final Map<String, String> params = new HashMap<String, String>(mParams);
        final boolean useCache = isCacheEnabled();
        final String cacheKey = mCacheKey;
        final boolean cacheFirst = useCache && mCacheStrategy == CACHE_STRATEGY_CACHE_THEN_NET;
        // Unsubscribing the earlier call keeps its late answers from reaching a callback.
        unregister();
        mSubscription = Observable.create(new Observable.OnSubscribe<RxMtopResponse<T>>() {
            @Override
            public void call(Subscriber<? super RxMtopResponse<T>> subscriber) {
                if (cacheFirst) {
                    SimpleDiskCache.SimpleDiskResult cached = SimpleDiskCache.getInstance()
                            .getDataFromDisk(cacheKey, true, false);
                    if (cached != null) {
                        RxMtopResponse<T> response = decode(cached.data);
                        // A cached body that no longer decodes is skipped silently, and the
                        // network answer still follows.
                        if (response.isReqSuccess) {
                            subscriber.onNext(response);
                        }
                    }
                }
                // syncRequest blocks this io thread; it returns null on an API failure, so decode
                // gives isReqSuccess false with a null result.
                byte[] data = syncRequest(params);
                RxMtopResponse<T> response = decode(data);
                // Only bodies that decoded are written, so a failed answer never replaces the
                // cached one.
                if (response.isReqSuccess && useCache) {
                    SimpleDiskCache.getInstance().putDataToDisk(cacheKey, null, data);
                }
                // The network answer is delivered even when it failed, so the callback must check
                // isReqSuccess.
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxMtopResponse<T>>() {
                    @Override
                    public void call(RxMtopResponse<T> response) {
                        // With a null callback the request still runs and still fills the cache.
                        if (rxMtopResult != null) {
                            rxMtopResult.result(response);
                        }
                    }
                });
    }

    /**
     * Stops handing on the answer of the request in flight.
     */
    public void unregister() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Returns the body of a successful answer, else null.
     */
    private byte[] syncRequest(Map<String, String> params) {
        // mApiInfo must be set before sending; it and mEnablePost are read here on the io thread,
        // not captured at send time.
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(mApiInfo.getAPIName());
        mtopRequest.setVersion(mApiInfo.getVersion());
        mtopRequest.setNeedSession(mApiInfo.needSession());
        mtopRequest.setNeedEcode(mApiInfo.needECode());
        mtopRequest.setData(new JSONObject(params).toString());
        MtopBuilder builder = MTopProvider.getInstance().getMTop()
                .build(mtopRequest, ConfigDataModel.getInstance().getTtid());
        if (mEnablePost) {
            builder.reqMethod(MethodEnum.POST);
        }
        if (mApiInfo.useWua()) {
            builder.useWua();
        }
        MtopResponse response = builder.syncRequest();
        // Any answer that is not an API success gives null, which decode turns into a failed
        // response.
        return response.isApiSuccess() ? response.getBytedata() : null;
    }

    private RxMtopResponse<T> decode(byte[] data) {
        RxMtopResponse<T> response = new RxMtopResponse<T>();
        if (data != null) {
            try {
                // The body is read as UTF-8; any exception from parsing or from decodeResult marks
                // the response failed instead of reaching the subscriber.
                response.result = decodeResult(new SafeJSONObject(new String(data, "UTF-8")));
                response.isReqSuccess = true;
            } catch (Exception e) {
                response.result = null;
                response.isReqSuccess = false;
            }
        }
        return response;
    }
}
