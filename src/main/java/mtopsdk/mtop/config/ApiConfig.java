/*
 * Serializable per-API configuration record holding the API name, its version, the environment
 * (ONLINE unless set), a config version and a free-form map of config items, read through
 * getConfigItem and printed by toString.
 */
package mtopsdk.mtop.config;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;


public class ApiConfig implements Serializable,IMTOPDataObject {
   
	private static final long serialVersionUID = -1470374845723085222L;
	
	public static final String SPDY = "spdy";
	public static final String SSL  = "ssl";

	public String configVersion;
	
	public EnvModeEnum envMode = EnvModeEnum.ONLINE;
	
	public String apiName;
	
	public String apiVersion;
	
	public Map<String, String> configItems;
	
	
	public ApiConfig(){}
	
	public ApiConfig(String apiName, String apiVersion, EnvModeEnum envMode){
		this.apiName = apiName;
		this.apiVersion = apiVersion;
		this.envMode = envMode;
	}
	
	
	/**
	 * Returns null when no item map is set or the key is blank; otherwise returns the mapped
	 * value, which is null for a key that is not present.
	 */
	public String getConfigItem(String configItemKey){
		if(configItems != null && !StringUtils.isBlank(configItemKey)){
			return configItems.get(configItemKey);
		}
		
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ApiConfig").append(" [");
		sb.append(" configVersion=").append(this.configVersion);
		sb.append(", envMode=").append(this.envMode);
		sb.append(", apiName=").append(this.apiName);
		sb.append(", apiVersion=").append(this.apiVersion);
		sb.append(", configItems=").append(this.configItems);
		
		sb.append("]");
		return sb.toString();
	}
	
	
}
