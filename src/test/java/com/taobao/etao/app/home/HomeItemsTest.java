/*
 * Parses single item types of the home feed from the sample answer in HomeDataTest and checks the
 * fields each item class reads. It then checks one rule of the multi-brand saving card. item finds
 * the first entry in the sample's data.items whose type matches. Each item class is built from a
 * tab type string, a number and that item's JSON.
 */
package com.taobao.etao.app.home;

import android.app.Application;

import com.taobao.etao.app.home.item.HomeBannerItem;
import com.taobao.etao.app.home.item.HomeCircleNavItem;
import com.taobao.etao.app.home.item.HomeRebateActivityItem;
import com.taobao.etao.app.home.item.HomeRebateBannerItem;
import com.taobao.etao.app.home.item.HomeSavingActivityMultiBrandItem;
import com.taobao.etao.app.home.item.HomeSavingActivitySingleBrandItem;
import com.taobao.etao.app.home.test.HomeDataTest;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed's item types read from the sample answer (HomeDataTest) and the saving card rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeItemsTest {

    /**
     * The sample is parsed again on every call, and only the first item of a type is returned, so
     * later items of the same type are never reached.
     */
    private static SafeJSONObject item(String type) throws Exception {
        SafeJSONArray items = new SafeJSONObject(HomeDataTest.s).optJSONObject("data").optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (type.equals(items.optJSONObject(i).optString("type"))) {
                return items.optJSONObject(i);
            }
        }
        // Fails with the missing type as its message instead of passing null into a constructor.
        throw new AssertionError(type);
    }

    @Test
    public void sampleFeedItemsParse() throws Exception {
        HomeBannerItem banner = new HomeBannerItem("NEWONLINE", 1, item("banner"));
        assertEquals(3, banner.bannerList.size());
        assertTrue(banner.bannerList.get(0).image.startsWith("https://gw.cdn.example/"));

        HomeCircleNavItem nav = new HomeCircleNavItem("NEWONLINE", 2, item("circle_nav"));
        assertEquals(5, nav.itemList.size());
        assertEquals("薅羊毛", nav.itemList.get(0).name);

        HomeRebateBannerItem rebateBanner = new HomeRebateBannerItem("NEWONLINE", 3, item("rebate_banner"));
        assertEquals(4, rebateBanner.mBannerTabList.size());
        assertEquals("LASTCRAZY", rebateBanner.mBannerTabList.get(1).type);
        // mTitles is indexed by tab, so index 3 holds the fourth tab's title.
        assertEquals("即将上线", rebateBanner.mTitles[3]);

        HomeRebateActivityItem activity = new HomeRebateActivityItem("NEWONLINE", 4, item("rebate_activity"));
        assertEquals("超级返利-品牌名称仅剩5天9小时", activity.title.toString());
        assertEquals("￥55", activity.currentPrice);

        // Numbers and flags come as strings in the sample.
        HomeSavingActivitySingleBrandItem brand = new HomeSavingActivitySingleBrandItem("NEWONLINE", 14, item("sheng_activity_single_brand"));
        assertEquals("12.12", brand.brandName);
        assertEquals(1467302400000L, brand.startTime);
        assertTrue(brand.isFirst);
        assertFalse(brand.isMultiBrand);
        assertEquals("双十二活动大促", brand.brandDesc);
    }

    @Test
    public void maxRebateReplacesBrandDescription() throws Exception {
        // multiBrand comes as the string "true", and the single img entry gives one item.
        String json = "{\"type\":\"sheng_activity_multi_brand\",\"data\":{\"brandName\":\"秋装\","
                + "\"brandDesc\":\"品牌说明\",\"maxRebatePrice\":\"最高返50元\",\"multiBrand\":\"true\","
                + "\"sellerCountDesc\":\"12个品牌\",\"items\":[{\"img\":\"http://img.example/1.jpg\"}]}}";
        HomeSavingActivityMultiBrandItem brand = new HomeSavingActivityMultiBrandItem("NEWONLINE", 13, new SafeJSONObject(json));
        // A non-empty maxRebatePrice takes the place of brandDesc.
        assertEquals("最高返50元", brand.brandDesc);
        assertTrue(brand.isMultiBrand);
        assertEquals(1, brand.itemList.size());

        // Only maxRebatePrice is emptied, so brandDesc falls back to the given description.
        String noRebate = json.replace("最高返50元", "");
        assertEquals("品牌说明", new HomeSavingActivityMultiBrandItem("NEWONLINE", 13, new SafeJSONObject(noRebate)).brandDesc);
    }
}
