/*
 * Stand-in for the push SDK's alias callback (com.taobao.agoo.IBindAlias).
 */
package com.taobao.agoo;

public interface IBindAlias {

    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
