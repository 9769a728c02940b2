/*
 * Turns JSON objects from the trade endpoints into TradeTotal and TradeLog models. Both static
 * methods read each key only when it is present, so an absent key leaves the model's default
 * value. A JSONException is logged and swallowed rather than thrown, and the partly filled result
 * is still returned. Callers therefore get a non-null object or list whenever the json argument
 * itself is non-null.
 */
package com.telnenor.aladdin.trade.network;

import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.trade.model.TradeLog;
import com.telnenor.aladdin.trade.model.TradeTotal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 网络的解析类
 */

public class TradeDecoder {

    /**
     * Reads freezeCpaPoint, costPoint and balance as ints in that order; if one fails to convert,
     * fields set before it keep their values and later ones are skipped.
     */
    static public TradeTotal decodeTradeTotalInfo(JSONObject json) {
        TradeTotal result = new TradeTotal();
        try {
            if (json.has("freezeCpaPoint")) {
                result.setFreezeCpaPoint(json.getInt("freezeCpaPoint"));
            }
            if (json.has("costPoint")) {
                result.setCostPoint(json.getInt("costPoint"));
            }
            if(json.has("balance")){
                result.setBalance(json.getInt("balance"));
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeTradeTotalInfo error");
        }
        return result;
    }

    /**
     * Expects the entries as an array under the result key; without that key, the empty list is
     * returned.
     */
    static public List<TradeLog> decodeTradeLogListFromJson(JSONObject json) {
        List<TradeLog> result = new ArrayList<>();
        try {
            if (json.has("result")) {
                JSONArray jsonArray = json.getJSONArray("result");
                TradeLog tradeLog;
                JSONObject jsonObject;
                // Each array element must be an object; a non-object element throws and ends the
                // loop, so only the entries before it are returned.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    tradeLog = new TradeLog();
                    if (jsonObject.has("productName")) {
                        tradeLog.setProductName(jsonObject.getString("productName"));
                    }
                    if (jsonObject.has("reason")) {
                        tradeLog.setReason(jsonObject.getString("reason"));
                    }
                    if(jsonObject.has("productPicUrl")){
                        tradeLog.setProductPicUrl(jsonObject.getString("productPicUrl"));
                    }
                    if(jsonObject.has("point")){
                        tradeLog.setPoint(jsonObject.getInt("point"));
                    }
                    if(jsonObject.has("createTime")){
                        tradeLog.setCreateTime(jsonObject.getString("createTime"));
                    }
                    if(jsonObject.has("orderId")){
                        // orderId is read as a long, unlike the int point fields.
                        tradeLog.setOrderId(jsonObject.getLong("orderId"));
                    }
                    if(jsonObject.has("direct")){
                        tradeLog.setDirect(jsonObject.getInt("direct"));
                    }
                    if(jsonObject.has("isUnFreezePoint")){
                        tradeLog.setUnFreezePoint(jsonObject.getBoolean("isUnFreezePoint"));
                    }
                    if(jsonObject.has("freezePoint")){
                        tradeLog.setFreezePoint(jsonObject.getInt("freezePoint"));
                    }
                    // Entries are added in array order, one per element.
                    result.add(tradeLog);
                }
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeTradeLogListFromJson error");
        }
        return result;
    }

}
