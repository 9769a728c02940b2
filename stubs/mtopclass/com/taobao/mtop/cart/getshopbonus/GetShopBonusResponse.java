// Stand-in for the generated mtop response of taking a shop promotion (outside code).
package mtopclass.com.taobao.mtop.cart.getshopbonus;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetShopBonusResponse extends BaseOutDo {
    private Map<String, Object> data;

    @Override
    public Map<String, Object> getData() { return data; }
    public void setData(Map<String, Object> data) { this.data = data; }
}
