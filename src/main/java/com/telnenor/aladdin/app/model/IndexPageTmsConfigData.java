/*
 * Config model with five lists of TmsConfigItem, one per section such as icons and banners; each
 * starts empty, not null, so an unfilled section can still be iterated.
 */
package com.telnenor.aladdin.app.model;

import com.telnenor.aladdin.app.framework.configcenter.parser.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class IndexPageTmsConfigData extends BaseModel {
    public List<TmsConfigItem> residentNotification = new ArrayList<TmsConfigItem>();
    public List<TmsConfigItem> announcement = new ArrayList<TmsConfigItem>();
    public List<TmsConfigItem> iconlist = new ArrayList<TmsConfigItem>();
    public List<TmsConfigItem> bannerlist = new ArrayList<TmsConfigItem>();
    public List<TmsConfigItem> share = new ArrayList<TmsConfigItem>();
}
