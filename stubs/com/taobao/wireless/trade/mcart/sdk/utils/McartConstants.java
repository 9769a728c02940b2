// Stand-in for the cart engine (outside code): the mtop API names and versions the engine sends the cart
// operations under (mutable: the debug API switcher edits them). The names are this stand-in's.
package com.taobao.wireless.trade.mcart.sdk.utils;

public class McartConstants {
    public static String QUERYBAG_API_NAME = "mtop.trade.querybag";
    public static String QUERYBAG_API_VERSION = "5.0";
    public static String UPDATEBAG_API_NAME = "mtop.trade.updatebag";
    public static String UPDATEBAG_API_VERSION = "4.0";
    public static String ADDBAG_API_NAME = "mtop.trade.addbag";
    public static String ADDBAG_API_VERSION = "3.1";
    public static String ADDFAVOR_API_NAME = "mtop.trade.bagtofavor";
    public static String ADDFAVOR_API_VERSION = "2.0";
    public static String DELETEBAG_API_NAME = "mtop.trade.deletebag";
    public static String DELETEBAG_API_VERSION = "4.0";
    public static boolean MERGE_COMBO = true;
}
