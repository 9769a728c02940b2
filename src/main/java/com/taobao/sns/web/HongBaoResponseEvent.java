/*
 * Result of one dialog-data request; dialogData stays null unless isSuccess is true.
 */
package com.taobao.sns.web;

public class HongBaoResponseEvent  {
    public String localUrl;//URL地址
    public String scenario;//场景：0-购物车，1-详情页
    public HongBaoDialogDataModel.HongBaoDialog dialogData;//生成Dialog需要数据
    public boolean isSuccess;

}
