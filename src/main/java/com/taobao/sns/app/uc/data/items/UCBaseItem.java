package com.taobao.sns.app.uc.data.items;

import android.view.View;

/**
 * A config-driven item of the user centre (menu, nav, rebate nav). Its view carries the item as
 * tag, and the page hands a tap on that view to the item.
 */
public interface UCBaseItem {

    void onClick(View view);
}
