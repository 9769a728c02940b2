package com.taobao.sns.lifecycle;

/**
 * A part of a page that follows the page's visibility; the page's XActivity calls it.
 */
public interface LifeCycleComponent extends in.srain.cube.app.lifecycle.LifeCycleComponent {
}
