package com.telnenor.aladdin.app.framework.configcenter.observer;

import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;

/**
 * 一个配置发生了变更后分发消息给订阅该配置的所有其他对象<br/>
 */
public interface ConfigChangedListener {
	/**
	 * 当观察者感兴趣的对象对发生变化时，收到通知并派发给收到该通知的对象
	 * 
	 * @param newConfig
	 */
	public void onConfigChanged(ConfigCenter newConfig);
}
