package com.taobao.etao.app.home.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.banner.SliderBanner;

/**
 * The home banner slider: cube's SliderBanner (its pager and dot indicator are named in the
 * layout), fed and started by HomeSliderBannerController.
 */
public class HomeSliderBanner extends SliderBanner {

    public HomeSliderBanner(Context context) {
        super(context);
    }

    public HomeSliderBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
