// Stand-in for the generated mtop request of a shop's promotions (outside code); the API name is this stand-in's.
package mtopclass.com.taobao.mtop.cart.querypromotion;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryPromotionRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cart.querypromotion";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String sid;
    private String sellerId;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getSellerId() { return sellerId; }
    public void setSellerId(String sellerId) { this.sellerId = sellerId; }
}
