/*
 * Contract for screens that expose a tracking page name and create it by id.
 */
package com.taobao.sns.usertrack;

public interface IUTPage {

    public String getPageName();

    public void createPage(String id);
}
