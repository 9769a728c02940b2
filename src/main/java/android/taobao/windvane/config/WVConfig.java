/*
 * Keeps a cached remote configuration up to date. updateConfig checks how old the last successful
 * download is, fetches getConfigUrl through ConnectManager when that download is stale, and stores
 * the UTF-8 body when the subclass's needSaveConfig accepts it. The content and its timestamp are
 * kept in the WVConfigStorage store under keys that begin with the concrete class name, so each
 * subclass has its own entries. The isUpdating flag stops a second fetch from starting while one
 * is pending.
 */
package android.taobao.windvane.config;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;

/**
 * 配置类的基类，由子类实现差异化逻辑（URL等）
 *
 */
public abstract class WVConfig {
    protected static final String SPNAME = "WVConfigStorage";
    protected static final String TAG = WVConfig.class.getSimpleName();
    private boolean isUpdating = false;

    /**
     * 是否需要更新
     * @param isFirstUpdate 是否首次更新
     */
    protected boolean isNeedUpdate(boolean isFirstUpdate) {
        long mCacheTime = ConfigStorage.getLongVal(SPNAME, getStorageKeyPrefix() + "wv-time");
        long mCurTime = System.currentTimeMillis();
        long updateTime = 6 * 60 * 60 * 1000;// 正常更新周期为6个小时

        // A first update uses a 30-minute period instead of 6 hours. For example, data cached 1
        // hour ago is stale on a first update but fresh on later ones. A negative age, as when the
        // clock moved back, is also treated as stale.
        if (isFirstUpdate) {
            updateTime = 30 * 60 * 1000;// 冷启动第一次为30分钟
        }

        // System expired time check
        if ((mCurTime - mCacheTime) > updateTime || (mCurTime - mCacheTime) < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新配置
     * @param isFirstUpdate 是否首次更新
     */
    public void updateConfig(boolean isFirstUpdate) {
        // Returns without doing anything when a fetch is already pending or the cache is still
        // fresh. The flag is set before connect, so a call made during the download does nothing.
        if (!isUpdating && isNeedUpdate(isFirstUpdate)) {
            TaoLog.d(TAG, "doUpdateConfig: " + getConfigUrl());
	    	isUpdating = true;
	    	ConnectManager.getInstance().connect(getConfigUrl(), new HttpConnectListener<HttpResponse>() {
				@Override
				public void onFinish(HttpResponse data, int retCode) {
		            if (data != null && data.getData() != null) {
		                String result;
		                try {
		                    result = new String(data.getData(), "utf-8");
		                    TaoLog.d(TAG, "callback: Download config successfully.\nclass = " + getClass().getName() +"\ncontent=" + result);

		                    if (needSaveConfig(result)) {// 可以在解析配置数据前预处理
	                            saveConfigFile(result);
	                        }

		                    // The timestamp is refreshed even when needSaveConfig rejects the
		                    // content, so a rejected download still puts off the next attempt by a
		                    // full period.
		                    ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix() + "wv-time", System.currentTimeMillis());
		                } catch (UnsupportedEncodingException e) {
		                        TaoLog.e(TAG, "config encoding error. " + e.getMessage());
		                } finally {
		                        isUpdating = false;
		                }
		            } else {
		                // An empty or failed response clears the flag without touching the
		                // timestamp, so the next updateConfig call tries again at once.
		                isUpdating = false;
		            }
					
				}
			});

        }
    }

    /**
     * 读本地缓存的配置文件内容
     * @return 查找到的配置文件
     */
    protected String readConfigFile() {
        return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
    }

    protected void saveConfigFile(String formated) {
        ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + "wv-data", formated);
    }

    /**
     * 获取配置更新的URL
     */
    protected abstract String getConfigUrl();

    /**
	 * 下载到网络配置后是否可以存储到本地,子类可重写过滤非法配置
	 */
	protected abstract boolean needSaveConfig(String content);

    private String getStorageKeyPrefix() {
        return getClass().getName();
    }

}
