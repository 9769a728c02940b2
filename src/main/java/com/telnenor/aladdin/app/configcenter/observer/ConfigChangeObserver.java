/*
 * Callback that the informer calls with the changed config entry.
 */
package com.telnenor.aladdin.app.configcenter.observer;

import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;

public interface ConfigChangeObserver {
    public void configChange(ConfigCenter conifg);
}
