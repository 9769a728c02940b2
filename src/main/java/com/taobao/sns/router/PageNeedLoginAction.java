/*
 * The callback PageRouter uses, instead of navigating directly, when a target needs login; it is
 * set through PageRouter.init.
 */
package com.taobao.sns.router;

import android.net.Uri;
import android.os.Bundle;

public interface PageNeedLoginAction {

    void loginAction(final String url);

    void loginAction(final PageInfo info, final Uri uri, final Bundle bundle,
                     final int requestCode);

}
