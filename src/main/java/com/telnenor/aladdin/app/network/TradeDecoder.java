/*
 * Turns JSON response bodies into a TradeTotal summary and a list of TradeLog entries. Keys absent
 * from the JSON leave the defaults, and a JSONException is logged while the partly filled result
 * is returned instead of thrown.
 */
package com.telnenor.aladdin.app.network;

import com.telnenor.aladdin.app.model.TradeLog;
import com.telnenor.aladdin.app.model.TradeTotal;
import com.telnenor.aladdin.genie.utils.AliLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeDecoder {
    /**
     * Reads three top-level ints in order. If costPoint is not numeric, getInt throws,
     * freezeCpaPoint stays set, and balance is never read.
     */
    public static TradeTotal decodeTradeTotalInfo(JSONObject jsonObject) {
        TradeTotal tradeTotal = new TradeTotal();
        try {
            if (jsonObject.has("freezeCpaPoint")) {
                tradeTotal.setFreezeCpaPoint(jsonObject.getInt("freezeCpaPoint"));
            }
            if (jsonObject.has("costPoint")) {
                tradeTotal.setCostPoint(jsonObject.getInt("costPoint"));
            }
            if (jsonObject.has("balance")) {
                tradeTotal.setBalance(jsonObject.getInt("balance"));
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeTradeTotalInfo error");
        }
        return tradeTotal;
    }

    /**
     * Reads the array under result with the same fields as the consume log, plus direct, the
     * unfreeze flag and freezePoint. Example: of four elements, if the third has isUnFreezePoint
     * "maybe", getBoolean throws and only the first two entries come back.
     */
    public static List<TradeLog> decodeTradeLogListFromJson(JSONObject jsonObject) {
        List<TradeLog> tradeLogList = new ArrayList<>();
        try {
            if (jsonObject.has("result")) {
                JSONArray tradeLogArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < tradeLogArray.length(); i++) {
                    JSONObject tradeLogItem = tradeLogArray.getJSONObject(i);
                    TradeLog tradeLog = new TradeLog();
                    if (tradeLogItem.has("productName")) {
                        tradeLog.setProductName(tradeLogItem.getString("productName"));
                    }
                    if (tradeLogItem.has("reason")) {
                        tradeLog.setReason(tradeLogItem.getString("reason"));
                    }
                    if (tradeLogItem.has("productPicUrl")) {
                        tradeLog.setProductPicUrl(tradeLogItem.getString("productPicUrl"));
                    }
                    if (tradeLogItem.has("point")) {
                        tradeLog.setPoint(tradeLogItem.getInt("point"));
                    }
                    if (tradeLogItem.has("createTime")) {
                        tradeLog.setCreateTime(tradeLogItem.getString("createTime"));
                    }
                    if (tradeLogItem.has("orderId")) {
                        tradeLog.setOrderId(tradeLogItem.getLong("orderId"));
                    }
                    if (tradeLogItem.has("direct")) {
                        // Stored as given, with no check that it equals TradeLog.DIRECT_ADD or
                        // DIRECT_MINUS.
                        tradeLog.setDirect(tradeLogItem.getInt("direct"));
                    }
                    if (tradeLogItem.has("isUnFreezePoint")) {
                        tradeLog.setUnFreezePoint(tradeLogItem.getBoolean("isUnFreezePoint"));
                    }
                    if (tradeLogItem.has("freezePoint")) {
                        tradeLog.setFreezePoint(tradeLogItem.getInt("freezePoint"));
                    }
                    tradeLogList.add(tradeLog);
                }
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeTradeLogListFromJson error");
        }
        return tradeLogList;
    }

}
