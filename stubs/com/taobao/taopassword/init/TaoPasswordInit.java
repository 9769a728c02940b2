/*
 * Stand-in for the share-password SDK's setup (com.taobao.taopassword.init.TaoPasswordInit): the TTID its requests carry
 * and the result classes registered for template ids.
 */
package com.taobao.taopassword.init;

public class TaoPasswordInit {

    private static String sTTid;

    private static java.util.Map<String, Class> sTemplateClass;

    public static void registerTemplateClass(String templateId, Class cls) {
        if (sTemplateClass == null) {
            sTemplateClass = new java.util.HashMap<String, Class>();
        }
        sTemplateClass.put(templateId, cls);
    }

    public static java.util.Map<String, Class> getTemplateClass() {
        return sTemplateClass;
    }

    public static void setTTid(String ttid) {
        sTTid = ttid;
    }

    public static String getTTid() {
        return sTTid;
    }
}
