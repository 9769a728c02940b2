/*
 * Stand-in for the social share SDK's Weibo share content (com.umeng.socialize.media.SinaShareContent).
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
