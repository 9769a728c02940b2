package com.taobao.sns.event;

/**
 * 获取请求接口时需要用户先登录
 */
public class NeedLoginDataEvent extends ISBaseEvent {

}
