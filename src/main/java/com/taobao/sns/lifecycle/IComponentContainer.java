package com.taobao.sns.lifecycle;

/**
 * A page that hands its visibility changes on to the components added to it.
 */
public interface IComponentContainer extends in.srain.cube.app.lifecycle.IComponentContainer {
}
