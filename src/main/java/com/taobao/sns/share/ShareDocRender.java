/*
 * Contract for turning a text key into share copy.
 */
package com.taobao.sns.share;

/**
 * 文案渲染
 */
public interface ShareDocRender {

  String docRender(String target);

}
