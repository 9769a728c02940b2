package com.taobao.sns.app.uc.event;

import com.taobao.sns.app.uc.dao.UCConfigCenterModel;

/**
 * Posted by UCConfigCenterModel after it parsed an update of the user centre config.
 */
public class UCDataQueryFinishedEvent {
    public UCConfigCenterModel uCConfigCenterModel;
}
