/*
 * Keeps the global dispatch config in SDKConfig up to date and decides when to degrade it. A
 * response header flows through parseDispatchConfigHeader, which checks the md5 signature, parses
 * the signed text and hands the result to updataAndStoreDispatchConfig; that method swaps the
 * in-memory config and saves it as JSON on the thread pool. loadDispatchConfig reads the saved
 * JSON back when memory holds no config for the current environment. countTotal and
 * countFailAndDegradeDispatch feed the shared DispatchStatistics, and once failures pass its
 * threshold the config is marked degraded and a tracking record is committed.
 */
package mtopsdk.mtop.dispatch;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.UTAdapter;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.MtopProxyBase;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.mtop.util.Result;


/**
 * DispatchConfig管理模块，负责DispatchConfig相关处理
 *
 * 1.从mtop网关response header解析dispatchConfig数据内容，并且校验签名；
 * 2.运行时更新globalDispatchConfig，并且将最新dispatchConfig存储到本地DB；
 * 3.从本地DB读取dispatchConfig，并且更新globalDispatchConfig；
 * 4.记录统计mtop网关请求次数、失败次数、失败错误码；根据dispatchConfig配置数据判断是否降级
 *
 */
public final class DispatchConfigManager {
   
	private static final String TAG = "mtopsdk.DispatchConfigManager";
	
	private static final String MD5_SEPERATOR = ";md5:";
	
	
	private DispatchConfigManager(){}
	
	
	
	/**
	 * 解析response header中的dispatchConfig数据内容
	 * 
	 * 1.校验dispatchConfig签名；
	 * 2.签名合法时解析配置，更新内存中的dispatchConfig配置并存储；
	 * 
	 * @param responseHeaders
	 * @param mtopProxy
	 */
	public static void parseDispatchConfigHeader(Map<String, List<String>> responseHeaders, MtopProxy mtopProxy){
		// The switch is checked first, so while it is off no headers are read and nothing is
		// stored.
		if(!SwitchConfig.getInstance().isGlobalAccsDispatchOpen()) {
		    TBSdkLog.i(TAG, "[parseDispatchConfigHeader]accsDispatchOpen is false");
			return;
		}
		
		if(responseHeaders == null || responseHeaders.isEmpty() || mtopProxy==null) {
			return;
		}
		
		String dispatchConfigStr = HeaderHandlerUtil.getSingleHeaderFieldByKey(responseHeaders, "x-dispatch-config");
		if(!StringUtils.isBlank(dispatchConfigStr)){
			// The signature is computed with the proxy's sign appkey, so a header signed under
			// another key fails validation and is only logged.
			Result<String> validateResult = validateDispatchConfigSign(dispatchConfigStr, mtopProxy.getProperty().mtopSignAppkey);
			if(!validateResult.isSuccess()){
				TBSdkLog.e(TAG, mtopProxy.stat.getSeqNo(),  "[parseDispatchConfigHeader]validate dispatchConfig Sign error");
			} else {
				DispatchConfig dispatchConfig = parseOriginDispatchConfigContent(validateResult.getModel());
				updataAndStoreDispatchConfig(dispatchConfig);
			}
		}
	}
	
	
	
	/**
	 * 更新globalDispatchConfig，并且存储到DB中
	 * 
	 * @param dispatchConfig
	 */
	private static void updataAndStoreDispatchConfig(final DispatchConfig dispatchConfig){
		if(dispatchConfig != null && dispatchConfig.isValid()){
			SDKConfig sdkConfig = SDKConfig.getInstance();
			DispatchConfig lastDispatchConfig = sdkConfig.getGlobalDispatchConfig();
			// A config with the same environment and version as the current one is neither
			// replaced nor saved again.
			if(lastDispatchConfig != null && lastDispatchConfig.envMode == dispatchConfig.envMode && dispatchConfig.version.equals(lastDispatchConfig.version)){
				TBSdkLog.d(TAG, "[updataAndStoreDispatchConfig]Runtime DispatchConfig is already new. ");
				return;
			}
			// Memory is updated right away, before the store task runs, so requests see the new
			// config even if saving fails later.
			sdkConfig.setGlobalDispatchConfig(dispatchConfig);
			
			Runnable storeDispatchConfigTask = new Runnable() {
				@Override
				public void run() {
					String dispatchConfigJson = null;
					try {
						dispatchConfigJson = JSON.toJSONString(dispatchConfig);
                        TBSdkLog.d(TAG, "[updataAndStoreDispatchConfig] Serialize dispatchConfig to json succeed. dispatchConfig=" + dispatchConfig);
					} catch(Exception e){
						TBSdkLog.e(TAG, "[updataAndStoreDispatchConfig] Serialize dispatchConfig to json error ---" + e.toString());
					}
					// If serialization fails, dispatchConfigJson stays null and nothing is saved;
					// the in-memory update already made is kept.
					if(!StringUtils.isBlank(dispatchConfigJson)) {
						ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), "MtopConfigStore", "DISPATCH_CONFIG_STORE.", "DISPATCH_CONFIG_ITEM", dispatchConfigJson);
					}
				}
			};
			MtopSDKThreadPoolExecutorFactory.submit(storeDispatchConfigTask);
		}
	}
	
	
	/**
	 * 从本地DB中读取dispatchConfig数据，更新内存dispatchConfig配置。在主线程调用时做成异步操作，防止卡顿主线程
	 */
	public static void loadDispatchConfig(){
		if(SwitchConfig.getInstance().isGlobalAccsDispatchOpen()){
			// Off the main thread the store is read inline; on the main thread the read is pushed
			// to the pool so the caller is not blocked.
			if(!MtopUtils.isMainThread()){
				loadDispatchConfigFromStore();
			}else{
				Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadDispatchConfigFromStore();
                    }
                };
                MtopSDKThreadPoolExecutorFactory.submit(runnable);
			}
		}
	}

	/**
	 * 从本地DB中读取dispatchConfig数据
	 */
	private static void loadDispatchConfigFromStore() {
		SDKConfig sdkConfig = SDKConfig.getInstance();
		// The store is read only when memory has no config or holds one for a different
		// environment than the global one.
		if(sdkConfig.getGlobalDispatchConfig()==null || sdkConfig.getGlobalDispatchConfig().envMode != sdkConfig.getGlobalEnvMode()){
			String dispatchConfigStr = ConfigStoreManager.getInstance().getConfigItem(sdkConfig.getGlobalContext(), "MtopConfigStore",
					"DISPATCH_CONFIG_STORE.", "DISPATCH_CONFIG_ITEM");
			if(StringUtils.isBlank(dispatchConfigStr)){
				TBSdkLog.i(TAG, "[loadDispatchConfigFromStore] dispatchConfigStr queryed from local storage is null");
			} else {
				DispatchConfig dispatchConfig = null;
				try{
					dispatchConfig = JSON.parseObject(dispatchConfigStr, DispatchConfig.class);
                    TBSdkLog.d(TAG, "[loadDispatchConfigFromStore] parse dispatchConfig from local Storage succeed.  dispatchConfig=" + dispatchConfig);
				}catch(Exception e){
					TBSdkLog.e(TAG, "[loadDispatchConfigFromStore] parse dispatchConfig from local Storage error ---" + e.toString());
				}
				// A stored config for another environment is ignored, so switching environments
				// never loads the other environment's domain.
				if(dispatchConfig!=null && sdkConfig.getGlobalEnvMode() == dispatchConfig.envMode){
					sdkConfig.setGlobalDispatchConfig(dispatchConfig);
				}
			}
		}
	}
	
	/**
	 * 解析DispatchConfig原始字符串
	 * 
	 * @param dispatchConfigContent
	 * 
	 * 格式：version:${version};${key}:${domainType},${domain},${enableFailOver},${failed_times},${failed_period}
	 */
	private static DispatchConfig parseOriginDispatchConfigContent(String dispatchConfigContent){
		DispatchConfig dispatchConfig = null;
		
		if(!StringUtils.isBlank(dispatchConfigContent)){
				// Only the first two ';' parts are used: the version pair and one config pair, and
				// any further parts are ignored.
				String[] versionAndConfig = dispatchConfigContent.split(";");
				if(versionAndConfig==null || versionAndConfig.length < 2 || StringUtils.isBlank(versionAndConfig[0]) || StringUtils.isBlank(versionAndConfig[1])){
					return dispatchConfig;
				}
				
				// For "version:3" the version becomes "3"; a missing or blank value makes the
				// whole parse return null.
				String[] versionPair = versionAndConfig[0].split(":");
				if(versionPair == null || versionPair.length < 2 || StringUtils.isBlank(versionPair[1])){
					return dispatchConfig;
				}
				
				String[] configPair = versionAndConfig[1].split(":");
				if(configPair==null || configPair.length < 2 || StringUtils.isBlank(configPair[1])){
					return dispatchConfig;
				}
				
				// Example: "k:aserver,host,true,5,60" gives five details: domain type, domain,
				// failover flag, failed times and failed period; fewer than five, or any blank
				// detail, returns null.
				String[] configDetailItems = configPair[1].split(",");
				if(configDetailItems == null || configDetailItems.length < 5){
					return dispatchConfig;
				}
				for(String configDetail : configDetailItems){
					if(StringUtils.isBlank(configDetail)){
						return dispatchConfig;
					}
				}
				
				dispatchConfig = new DispatchConfig();
				dispatchConfig.version = versionPair[1];
				
				// domainType and degraded are set only when the first detail matches the ASERVER
				// domain type ignoring case; otherwise they keep the defaults of a new
				// DispatchConfig.
				if(DispatchConfig.DomainTypeEnum.ASERVER.getDomainType().equalsIgnoreCase(configDetailItems[0])){
					dispatchConfig.domainType = DispatchConfig.DomainTypeEnum.ASERVER;
					dispatchConfig.degraded = false;
				}

				dispatchConfig.domain = configDetailItems[1];
				// The environment is taken from MtopProxyBase.envMode at parse time, not from the
				// header.
				dispatchConfig.envMode = MtopProxyBase.envMode;
				
				DispatchConfig.FailOverStrategy failOverStrategy = dispatchConfig.new FailOverStrategy();
				if("true".equalsIgnoreCase(configDetailItems[2])){
					failOverStrategy.isEnableFailOver = true;
				}
				// A non-numeric count or period is only logged; the config is still returned with
				// whichever of the two values parsed before the error.
				try{
					failOverStrategy.failed_times = Long.parseLong(configDetailItems[3]);
					failOverStrategy.failed_period =  Long.parseLong(configDetailItems[4]);
				} catch(Exception e){
					TBSdkLog.e(TAG, "[parseOriginDispatchConfigStr]parse dispatchConfig configdetail error.---" +e.toString());
				}
				dispatchConfig.failOverStrategy = failOverStrategy;
		}
		
		return dispatchConfig;
	}
	
	
	/**
	 * 校验dispatchConfig数据签名的合法性
	 * 
	 * @param dispatchConfig
	 * @return
	 */
	private static Result<String> validateDispatchConfigSign(String dispatchConfig, String appKey){
		Result<String> result = new Result<String>();
		result.setSuccess(false);
		
		String archiveMd5Sign = null;
		String originalConfig = null;
		
		// lastIndexOf splits at the final ";md5:", so for
		// "version:3;k:aserver,h,true,5,60;md5:abc" the content is
		// "version:3;k:aserver,h,true,5,60" and the signature is "abc".
		int index = dispatchConfig.lastIndexOf(MD5_SEPERATOR);
		if(index<0){
			TBSdkLog.e(TAG, "[validateDispatchConfigSign] dispatchConfig missed md5 signature");
			return result;
		} else{
			try{
				originalConfig = dispatchConfig.substring(0, index);
				archiveMd5Sign = dispatchConfig.substring(index+MD5_SEPERATOR.length());
			}catch(Exception e){
				TBSdkLog.e(TAG, "[validateDispatchConfigSign] parse original config content and md5 sign from dispatchConfig error");
			}
		}
		
		if(StringUtils.isBlank(originalConfig) || StringUtils.isBlank(archiveMd5Sign)){
			TBSdkLog.e(TAG, "[validateDispatchConfigSign] config content or md5 sign from dispatchConfig is blank--- dispatchConfig="+dispatchConfig);
			return result;
		} else {
			// The signer receives the content under the key "INPUT" together with the appKey, and
			// its output must equal the signature exactly.
			HashMap<String, String> signHeader = new HashMap<String,String>();
			signHeader.put("INPUT", originalConfig);
			
			String currentSign = null;
			try{
				currentSign = SDKConfig.getInstance().getGlobalSign().getMtopRespSign(signHeader, appKey);
			} catch(Throwable e){
				TBSdkLog.e(TAG, "[validateDispatchConfigSign] compute dispatchConfig md5 sign error. ---" + e.toString());
			}
			
			// A null currentSign from a failed computation never equals the non-blank signature,
			// so the result stays unsuccessful.
			if(archiveMd5Sign.equals(currentSign)){
				result.setSuccess(true);
				result.setModel(originalConfig);
			}
		}
		
		return result;
	}
	
	
	
	
	/**
	 * 记录mtop网关通道访问失败，并判断是否满足降级条件
	 * 
	 */
	public static void countFailAndDegradeDispatch(int errcode){
		DispatchConfig dispatchConfig = SDKConfig.getInstance().getGlobalDispatchConfig();
		DispatchStatistics statistics = SDKConfig.getInstance().getDispatchStatistics();
		
		if(statistics!=null && dispatchConfig!=null){
			// Every failure is recorded, even while failover is turned off.
			statistics.failed(errcode);
			
			if(dispatchConfig.failOverStrategy.isEnableFailOver){
				if(statistics.isOverThreshold()){
					// Degrading flips a flag on the shared global config object, so it lasts until
					// a new config replaces that object.
					dispatchConfig.degraded = true;
					
					try{
						// The error list is captured before reset so that the record carries the
						// codes that crossed the threshold.
						String errorList = "errorList:"+statistics.getErrorCodeList().toString();
						statistics.reset();
						commitDegradeUTRecord(dispatchConfig, errorList);
					}catch(Exception e){
						TBSdkLog.e(TAG, "[countFailAndDegradeDispatch] commit degrade errorList error --- "+e.toString());
					}
				}
			}
		}
	}
	
	/**
	 * mtop网关总请求次数加一
	 */
	public static void countTotal(){
		// Counts each gateway request so that the statistics can weigh failures against the total.
		DispatchStatistics statistics = SDKConfig.getInstance().getDispatchStatistics();
        if(statistics!=null) {
            statistics.incr();
        }

		}
	
    /*
	 * 统计降级数据的commit，达到降级标准后就上传
	 */
	private static void commitDegradeUTRecord(DispatchConfig dispatchConfig, String ext){
		// Sends through the six-argument commit: pageName as given, arg1 301, arg2 null, arg3 the
		// config's domain, and ext as the only key-value string.
		UTAdapter.commit("Page_MTOP_ACCS_Degrade", 
				65113, 
				Integer.valueOf(301), 
				null, 
				dispatchConfig.domain, 
				ext);
		// The debug log repeats the committed fields and is built only when debug logging is on.
		if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
			StringBuilder sb = new StringBuilder();
			sb.append("[commitDegradeUTRecord] ");
			
			sb.append("pageName=").append("Page_MTOP_ACCS_Degrade");
			sb.append(",eventId=").append(65113);
			sb.append(",arg1=").append(301);
			sb.append(",arg2= ");
			sb.append(",arg3=").append(dispatchConfig.domain);
			sb.append(",ext=").append(ext);
			
			TBSdkLog.d(TAG, sb.toString());
		}
	}
}
