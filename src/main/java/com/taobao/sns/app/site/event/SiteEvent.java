/*
 * Message posted on EventCenter carrying a success flag and a parsed site list.
 */
package com.taobao.sns.app.site.event;

import com.taobao.sns.app.site.dao.SiteDataHandle;

public class SiteEvent {
    public boolean isRequestSuccess = false;

    public SiteDataHandle.Result mResult;
}
