/*
 * Four-digit string codes for icon entries; IconUrl.getIconUrl switches on exactly these values.
 */
package com.telnenor.aladdin.app.model;

public class IconID {
    public static final String GETCOIN = "0001";
    public static final String FREEUSE = "0002";
    public static final String ZHONGBAO = "0003";
    public static final String GETREDENV = "0004";
}
