package com.taobao.sns.lifecycle;

/**
 * Base of the app's pages: cube's XActivity, which tells the added components when the page
 * becomes visible or invisible and when it is destroyed. The pages hold no cube fragments.
 */
public abstract class XActivity extends in.srain.cube.app.XActivity implements IComponentContainer {

    @Override
    protected String getCloseWarning() {
        return null;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }
}
