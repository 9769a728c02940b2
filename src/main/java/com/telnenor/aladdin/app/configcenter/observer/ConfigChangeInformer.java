/*
 * Keeps a registry of observers keyed by config name and passes a changed ConfigCenter entry to
 * every observer registered under that entry's name, in the order they were added. The map is
 * static, so every instance shares the same registrations.
 */
package com.telnenor.aladdin.app.configcenter.observer;

import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigChangeInformer {
    private static Map<String, List<ConfigChangeObserver>> observers = new HashMap<String, List<ConfigChangeObserver>>();

    /**
     * The list for a name is created on first registration. Adding the same observer twice stores
     * it twice, so it is then notified twice.
     */
    public void addObserver(String configName, ConfigChangeObserver observer) {
        List<ConfigChangeObserver> customer = observers.get(configName);
        if (customer != null) {
            customer.add(observer);
        } else {
            List<ConfigChangeObserver> customers = new ArrayList<ConfigChangeObserver>();
            customers.add(observer);
            observers.put(configName, customers);
        }

    }

    public void notifyConfig(ConfigCenter config) {
        String configName = config.getName();
        List<ConfigChangeObserver> customer = observers.get(configName);
        if (customer != null) {
            for (ConfigChangeObserver c : customer) {
                c.configChange(config);
            }
        }

    }

    public void removeObserver(String configName, ConfigChangeObserver observer) {
        // Unknown names are ignored, and a name keeps its list even after it empties.
        List<ConfigChangeObserver> customer = observers.get(configName);
        if (customer != null) {
            customer.remove(observer);
        }
    }
}
