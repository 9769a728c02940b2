// Stand-in for the generated mtop request that takes a shop promotion (outside code); the API name is this stand-in's.
package mtopclass.com.taobao.mtop.cart.getshopcoupon;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetShopCouponResquest implements IMTOPDataObject {
    private String API_NAME = "mtop.cart.getshopcoupon";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String activityId;
    private String sellerId;
    private String sid;
    private int applyChannel;

    public int getApplyChannel() { return applyChannel; }
    public void setApplyChannel(int applyChannel) { this.applyChannel = applyChannel; }

    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getSellerId() { return sellerId; }
    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
}
