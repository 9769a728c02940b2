// Stand-in for the generated mtop DTO of a shop promotion (outside code): a coupon ("2") or bonus ("1").
package mtopclass.com.taobao.mtop.cart.querypromotion;

public class PromotionInfo {
    private String activityId;
    private String sellerId;
    private String type;
    private String desc;
    private String discountFee;
    private String ownNum;
    private String validTime;
    private boolean canApply;

    public String getActivityId() { return activityId; }
    public void setActivityId(String activityId) { this.activityId = activityId; }
    public String getSellerId() { return sellerId; }
    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDiscountFee() { return discountFee; }
    public void setDiscountFee(String discountFee) { this.discountFee = discountFee; }
    public String getOwnNum() { return ownNum; }
    public void setOwnNum(String ownNum) { this.ownNum = ownNum; }
    public String getValidTime() { return validTime; }
    public void setValidTime(String validTime) { this.validTime = validTime; }
    public boolean isCanApply() { return canApply; }
    public void setCanApply(boolean canApply) { this.canApply = canApply; }
}
