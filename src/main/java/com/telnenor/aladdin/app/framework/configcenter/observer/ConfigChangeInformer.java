/*
 * Keeps a registry of listeners keyed by config name and calls every listener under a changed
 * config's name. The map is static, so registrations are shared by all instances. Notification
 * looks up the list through the config's getName().
 */
package com.telnenor.aladdin.app.framework.configcenter.observer;

import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当配置更新时分发通知给订阅该配置的所有其他模块或对象<br/>
 */
public class ConfigChangeInformer {
	private static Map<String, List<ConfigChangedListener>> observers = new HashMap<String, List<ConfigChangedListener>>();
	/**
	 * 增加一个对特定配置更新事件感兴趣的观察者
	 * @param configName
	 * @param observer
	 */
	public void addListener(String configName, ConfigChangedListener observer) {
		// The list is created on first registration for a name. Adding the same listener twice
		// stores it twice, so it is notified twice.
		List<ConfigChangedListener> list = observers.get(configName);
		if (list != null) {
			list.add(observer);
		} else {
			List<ConfigChangedListener> observerList = new ArrayList<ConfigChangedListener>();
			observerList.add(observer);
			observers.put(configName, observerList);
		}
	}
	/**
	 * 移除一个对特定配置更新事件感兴趣的观察者
	 * 
	 * @param configName
	 * @param observer
	 */
	public void removeListener(String configName,
			ConfigChangedListener observer) {
		List<ConfigChangedListener> list = observers.get(configName);
		if (list != null) {
			// Only the first equal entry is removed, and an emptied list stays in the map.
			list.remove(observer);
		}
	}
	/**
	 * 分发配置更新事件
	 * 
	 * @param config
	 */
	public void notifyConfigChanged(ConfigCenter config) {
		String configName = config.getName();
		List<ConfigChangedListener> list = observers.get(configName);
		if (list != null) {
			// Listeners run in registration order on the caller's thread. A name with no
			// registrations is ignored.
			for (ConfigChangedListener observer : list) {
				observer.onConfigChanged(config);
			}
		}
	}
}
