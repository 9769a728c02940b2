/*
 * Stand-in for the hot patch engine (com.taobao.updatecenter.hotpatch.HotPatchManager). Loading
 * code patches into the running app is not rebuilt: the stand-in has no patch to start and
 * queries for none.
 */
package com.taobao.updatecenter.hotpatch;

import android.content.Context;
import android.util.Log;

import com.taobao.updatecenter.query.IStatisticsCDNListener;

public class HotPatchManager {

    private static final String TAG = "HotPatchManager";
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    /** The version, ttid and statistics listener would go with patch queries, which the stand-in does not make. */
    public void appendInit(Context context, String mainVersion, String ttid, IStatisticsCDNListener statisticsListener) {
    }

    /** No patch is ever downloaded, so there is none to load. */
    public void startHotPatch() {
    }

    public void queryNewHotPatch(String group) {
        Log.i(TAG, "no hot patch engine in this build; group " + group + " not queried");
    }
}
