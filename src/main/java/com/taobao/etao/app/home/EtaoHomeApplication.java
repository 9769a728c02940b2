/*
 * Sets up the app's shared services once when the process starts: the environment, modules, the
 * mtop SDK, the icon font, the config center, the request cache and image loading. The order
 * matters, because later steps read the environment and the ttid set up by earlier ones.
 */
package com.taobao.etao.app.home;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.etao.app.R;
import com.taobao.etao.app.init.HomeAppInit;
import com.taobao.prometheus.SdkInit;
import com.taobao.sns.AppCoreInit;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.request.ISRequestProxy;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.text.ISIconFontTextView;

import in.srain.cube.Cube;
import in.srain.cube.request.RequestCacheManager;
import in.srain.cube.request.RequestManager;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * 易淘客的application
 */
public class EtaoHomeApplication extends Application {

    /**
     * 获取Application
     */
    public static Application sContent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first so that static access, including initFresco below, can reach the
        // Application.
        sContent = this;

        AppCoreInit.init(this);
        Env.setEnv(getString(R.string.is_env));

        String ttid = ConfigDataModel.getInstance().getTtid();
        Log.v("xs1","ttid---->"+ttid);

        //初始化模块
        HomeAppInit.init();

        // The mtop environment follows the Env set above; monkey keeps PREPARE.
        EnvModeEnum envMode = Env.isProd() ? EnvModeEnum.ONLINE : (Env.isDaily() ? EnvModeEnum.TEST : EnvModeEnum.PREPARE);
        SdkInit.init(this,ttid, envMode, R.drawable.aliuser_btn_bg_disable);

        //初始化iconfont
        ISIconFontTextView.initIconFont(this);

        //初始化配置中心
        ConfigCenter.getInstance().init(this);

        //初始化cube
        initCube();

        //初始化fresco
        initFresco();
    }

    /**
     * 初始化cube缓存目录
     */
    private void initCube(){
        Cube.onCreate(this);
        String cacheDir = "/request-prod";

        // Each environment gets its own request cache directory, so cached responses from daily,
        // pre and production never share storage. Production is the default when neither daily nor
        // pre is set.
        if(Env.isDaily()) {
            cacheDir = "/request-daily";
        } else if(Env.isPre()) {
            cacheDir = "/request-pre";
        }
        RequestCacheManager.init(this,cacheDir, 10 * 1024, 10 * 1024);
        RequestManager.getInstance().setRequestProxyFactory(ISRequestProxy.getInstance());
    }

    private void initFresco() {
        try {
            // If the custom init throws, the stack trace is printed and plain Fresco
            // initialization is used instead, so image loading is still set up.
            EtaoDraweeView.init(sContent);
        } catch (Exception e) {
            e.printStackTrace();
            Fresco.initialize(sContent);
        }
    }
}
