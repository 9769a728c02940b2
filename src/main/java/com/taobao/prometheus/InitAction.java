/*
 * Common entry point that each SDK setup step implements, taking the host Application.
 */
package com.taobao.prometheus;

import android.app.Application;

public interface InitAction {
    void init(Application application);
}
