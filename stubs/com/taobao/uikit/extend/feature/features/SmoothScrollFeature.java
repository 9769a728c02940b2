// Stand-in for the platform UI kit's smooth-scroll feature (outside code): the list scrolls as a plain ListView.
package com.taobao.uikit.extend.feature.features;

public class SmoothScrollFeature {
}
