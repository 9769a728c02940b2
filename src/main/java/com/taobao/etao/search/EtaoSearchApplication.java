/*
 * Sets up the app process when it starts. It stores the Application in a static field, sets the
 * runtime environment from a string resource, and passes that environment and the ttid to the SDK.
 * It then sets up the request cache, image loading, the config center and icon fonts. Env.setEnv
 * must run before anything that asks Env which environment is active.
 */
package com.taobao.etao.search;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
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

public class EtaoSearchApplication extends Application{
    /**
     * Set at the start of onCreate and null before that; initFresco and ConfigCenter.init read it
     * afterwards.
     */
    public static Application sContent ;

    @Override
    public void onCreate() {
        super.onCreate();
        sContent = this ;
        AppCoreInit.init(this);
        Env.setEnv(getString(R.string.is_env));
        String ttid = ConfigDataModel.getInstance().getTtid();
        Log.v("xs1" , "ttid---->"+ttid);
        // The SDK mode comes from Env: prod gives ONLINE, pre gives PREPARE, and every other
        // environment gives TEST.
        SdkInit.init(this , ttid , Env.isProd() ? EnvModeEnum.ONLINE : (Env.isPre() ? EnvModeEnum.PREPARE : EnvModeEnum.TEST), R.drawable.ic_search_launcher );
        initCube() ;
        initFresco();
        ConfigCenter.getInstance().init(sContent);
        ISIconFontTextView.initIconFont(this);
    }

    private void initCube () {
        Cube.onCreate(this);
        // Prod is the default path; daily and pre each get their own directory, so cached
        // responses from different environments are stored apart.
        String requestCachePath = "/request-prod" ;
        if(Env.isDaily()){
            requestCachePath = "/request-daily" ;

        }else if(Env.isPre()){
            requestCachePath = "/request-pre" ;
        }
        RequestCacheManager.init (this, requestCachePath, 10240, 10240);
        // From here on, requests sent through RequestManager are built by ISRequestProxy.
        RequestManager.getInstance().setRequestProxyFactory(ISRequestProxy.getInstance());
    }
    private void initFresco () {
        //init fresco
        try {
            // If the custom init throws, the stack trace is printed and plain Fresco.initialize
            // runs, so image loading is still set up.
            EtaoDraweeView.init(sContent);
        } catch (Exception e) {
            e.printStackTrace();
            Fresco.initialize(sContent);
        }
    }
}
