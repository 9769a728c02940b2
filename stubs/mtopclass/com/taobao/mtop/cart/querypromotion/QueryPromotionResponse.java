// Stand-in for the generated mtop response of a shop's promotions (outside code): data.result is the list.
package mtopclass.com.taobao.mtop.cart.querypromotion;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryPromotionResponse extends BaseOutDo {
    private QueryPromotionResponseData data;

    @Override
    public QueryPromotionResponseData getData() { return data; }
    public void setData(QueryPromotionResponseData data) { this.data = data; }

    public static class QueryPromotionResponseData {
        private List<PromotionInfo> result;
        public List<PromotionInfo> getResult() { return result; }
        public void setResult(List<PromotionInfo> result) { this.result = result; }
    }
}
