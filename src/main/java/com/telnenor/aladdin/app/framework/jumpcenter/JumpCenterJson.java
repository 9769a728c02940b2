/*
 * Holds the jump table as a JSON array string, which JumpCenter parses once into JumpCenterData
 * objects.
 */
package com.telnenor.aladdin.app.framework.jumpcenter;

/**
 * 将页面对应的地址放在JSON文件中, 进行统一转换
 */
public class JumpCenterJson {
    /**
     * Five entries; each jumpUrl is compared whole and case-insensitively with the URL passed to
     * JumpCenter.jump. The h5 entries supply one address per mode under the keys dailyH5Url,
     * prevH5Url and onlineH5Ulr, which must match the JumpCenterData setter names. The two mgb
     * entries carry only jumpUrl, and JumpCenter consults this table only for h5 URLs.
     */
    public final static String json = "[\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://guide\",\n" +
            "        \"dailyH5Url\":\"http://wapp.m.shop.example/partnerapp/userGuide.html?host=h5.m.shop.example\",\n" +
            "        \"prevH5Url\":\"http://wapp.m.shop.example/partnerapp/userGuide.html?host=h5.m.shop.example\",\n" +
            "        \"onlineH5Ulr\":\"http://h5.m.shop.example/partnerapp/userGuide.html\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://help\",\n" +
            "        \"dailyH5Url\":\"http://www.shop.example/go/rgn/partner/leagueguide.php\",\n" +
            "        \"prevH5Url\":\"http://www.shop.example/go/rgn/partner/leagueguide.php\",\n" +
            "        \"onlineH5Ulr\":\"http://www.shop.example/go/rgn/partner/leagueguide.php\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"mgb://about\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"mgb://withdraw\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"jumpUrl\":\"h5://promotion\",\n" +
            "        \"dailyH5Url\":\"http://wapp.m.shop.example/partnerapp/promotion.html?systype=waptest\",\n" +
            "        \"prevH5Url\":\"http://wapp.m.shop.example/partnerapp/promotion.html?systype=wapa\",\n" +
            "        \"onlineH5Ulr\":\"http://h5.m.shop.example/partnerapp/promotion.html\"\n" +
            "    },\n" +
            "]";
}
