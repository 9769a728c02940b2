/*
 * A plain event with a single public url field and no behavior.
 */
package com.taobao.sns.web;

public class HongBaoRequestEvent  {
    public String url;
}
