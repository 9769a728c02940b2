/*
 * Mirrors each tracking call to the TBS statistics library. While isEnable is set, it also sends a
 * copy as a query string built on url through HttpDataRequest.sendRequest. Page, Adv and Ext share
 * the static sSeq and sPageName: Page and the one-argument Adv.enter record the current page name,
 * only Adv.enter(String) advances sSeq, and later Adv and Ext calls stamp that sequence and page
 * name into their queries. setInfo should run first, since it turns the mirror on and appends the
 * code parameter that every later query starts from.
 */
package com.taobao.sns.usertrack;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.Arrays;

public class EtaoTBS{

    // The setting etao.tbs.url names the tracking server in its place.
    public static String url = System.getProperty("etao.tbs.url", "http://203.0.113.10:9000/http?");
    /**
     * Off by default, so until setInfo(true, ...) is called the methods below only call TBS.
     */
    public static boolean isEnable = false;
    /**
     * Incremented only by Adv.enter(String); every other call just reads it as the seq parameter.
     */
    private static int sSeq = 0;

    /**
     * Last page key given to Page.enter, Page.create or Adv.enter(String); the Adv queries send it
     * as pageName.
     */
    private static String sPageName = "";

    /**
     * Appends to url instead of replacing it, so each call adds another code parameter; e.g. one
     * call with "x" turns a url ending in "http?" into one ending in "http?code=x".
     */
    public static void setInfo(boolean enable, String code){
        isEnable = enable;
        url += "code=" + code;
    }

    /**
     * String.valueOf turns null into the text "null" before URI encoding, so null arguments are
     * sent as "null".
     */
    private static String encode(Object value){
        return Uri.encode(String.valueOf(value));
    }

    /**
     * Checks the url as well as the flag, so a url cleared to null or empty suppresses sending
     * even when enabled.
     */
    private static void sendRequest(String temp){
        if(isEnable && !TextUtils.isEmpty(url)){
            HttpDataRequest.sendRequest(temp);
        }
    }

    public static class Page{

        /**
         * Set once at class load from the url of that moment, but every method below rebuilds it
         * from the current url before use.
         */
        private static String headUrl = url + "&type=page&";

        /**
         * Example after setInfo(true, "x"): enter("home") sends url +
         * "&type=enter&seq=0&page=home" while sSeq is still 0; the type sent is enter, not page.
         */
        public static void enter(String pageKey){
            TBS.Page.enter(pageKey);
            if(isEnable){
                sPageName = pageKey;
                headUrl = url + "&type=enter&seq="+ sSeq + "&";
                String temp = headUrl + "page=" + encode(pageKey);
                sendRequest(temp);
            }
        }

        public static void create(String pageName){
            TBS.Page.create(pageName);
            if(isEnable){
                sPageName = pageName;
                headUrl = url + "&type=enter&seq="+ sSeq + "&";
                String temp = headUrl + "page=" + encode(pageName);
                sendRequest(temp);
            }
        }

        public static void leave(String pageName){
            TBS.Page.leave(pageName);
            if(isEnable){
                headUrl = url + "&type=leave&seq="+ sSeq + "&";
                String temp = headUrl + "page=" + encode(pageName);
                sendRequest(temp);
            }
        }

        /**
         * Instance method, unlike the rest; it reports a button control click through
         * Adv.ctrlClicked with an empty args value.
         */
        public void buttonClicked(String arg) {
            Adv.ctrlClicked(CT.Button, arg, "");
        }

    }

    public static class Adv{

        private static String headUrl = url + "&type=adv&";

        /**
         * This overload opens a new sequence number for the calls that follow. Example: from 0,
         * enter("detail") sends seq=1 and sets sPageName to "detail".
         */
        public static void enter(String pageKey){
            TBS.Adv.enter(pageKey);
            if(isEnable){
                sSeq++;
                sPageName = pageKey;
                headUrl = url + "&type=enter&seq="+ sSeq + "&";
                String temp = headUrl + "page=" + encode(pageKey);
                sendRequest(temp);
            }
        }

        /**
         * Leaves sSeq and sPageName unchanged; kvs is flattened by Arrays.toString, so ("a","b")
         * is sent encoded from "[a, b]" under the parameter name ksv.
         */
        public static void enter(String pageKey, String... kvs){
            TBS.Adv.enter(pageKey, kvs);
            if(isEnable){
                headUrl = url + "&type=enter&seq="+ sSeq + "&pageName=" + encode(sPageName) + "&";
                String temp = headUrl + "page=" + encode(pageKey) + "&ksv=" + encode(Arrays.toString(kvs));
                sendRequest(temp);
            }
        }

        /**
         * Only pageKey reaches TBS.Adv.leave; kvs goes only into the mirrored query.
         */
        public static void leave(String pageKey, String... kvs){
            TBS.Adv.leave(pageKey);
            if(isEnable){
                headUrl = url + "&type=leave&seq="+ sSeq + "&pageName=" + encode(sPageName) + "&";
                String temp = headUrl + "page=" + encode(pageKey) + "&kvs=" + encode(Arrays.toString(kvs));
                sendRequest(temp);
            }
        }

        public static void ctrlClicked(CT ct, String arg1){
            TBS.Adv.ctrlClicked(ct, arg1);
            if(isEnable){
                headUrl = url + "&type=adv&seq="+ sSeq + "&pageName=" + encode(sPageName) + "&";
                String temp = headUrl + "ct=" + encode(ct) + "&arg1=" + encode(arg1);
                sendRequest(temp);
            }
        }

        public static void ctrlClicked(CT ct, String arg1, String args){
            TBS.Adv.ctrlClicked(ct, arg1, args);
            if(isEnable){
                headUrl = url + "&type=adv&seq="+ sSeq + "&pageName=" + encode(sPageName) + "&";
                String temp = headUrl + "ct=" + encode(ct) + "&arg1=" + encode(arg1) + "&args=" + encode(args);
                sendRequest(temp);
            }
        }

    }

    public static class Ext{

        private static String headUrl = url + "&type=ext&";

        /**
         * eventID is appended as a plain number without encoding, while arg1 and arg2 go through
         * encode, so null values arrive as "null".
         */
        public static void commitEvent(String pageName, int eventID, Object arg1, Object arg2){
            TBS.Ext.commitEvent(pageName, eventID, arg1, arg2);
            if(isEnable) {
                headUrl = url + "&type=ext&seq="+ sSeq + "&";
                String temp = headUrl + "page=" + encode(pageName) + "&eventId=" + eventID + "&arg1=" + encode(arg1) + "&arg2=" + encode(arg2);
                sendRequest(temp);

            }
        }

    }

}
