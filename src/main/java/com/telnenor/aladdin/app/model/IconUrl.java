/*
 * Maps an IconID code to a fixed page address through a string switch, returning null for any code
 * it does not list.
 */
package com.telnenor.aladdin.app.model;

public class IconUrl {
    private static final String geticonurl = "http://h5.m.taobao.com/app/tjb/www/index3.html";
    private static final String freeuseurl = "http://h5.m.taobao.com/try/try-index.htm";
    private static final String zhongbaourl = "http://h5.m.taobao.com/job/cloud-work/index.html?_from=majibao";
    private static final String getredenvurl = "http://tb.cn/qEljrmx";

    public static String getIconUrl(String iconid) {
        String retrunval;
        // Switching on a null String throws NullPointerException, so iconid must be non-null; any
        // other unlisted code, such as "0005", reaches default and returns null.
        switch (iconid) {
            case IconID.GETCOIN:
                retrunval = geticonurl;
                break;
            case IconID.FREEUSE:
                retrunval = freeuseurl;
                break;
            case IconID.ZHONGBAO:
                retrunval = zhongbaourl;
                break;
            case IconID.GETREDENV:
                retrunval = getredenvurl;
                break;
            default:
                retrunval = null;
                break;
        }

        return retrunval;
    }
}
