/*
 * Turns JSON response objects into model lists: decodeProductListFromJson reads the "productList"
 * array into Product objects, and decodeConsummerLogListFromJson reads the "result" array into
 * ConsummerLog objects. Both copy only the keys that are present, so an absent field keeps
 * whatever default the model gives it. Both return a list that is never null, and it is empty when
 * the array key is missing.
 */
package com.telnenor.aladdin.exchange.network;

import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.exchange.model.ConsummerLog;
import com.telnenor.aladdin.exchange.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDecoder {

    /**
     * Builds one Product per array element, in order. A JSONException anywhere stops the loop and
     * is logged, and the products decoded before it are still returned. For example
     * {"productList":[{"productId":7},{"costPoint":"x"}]} yields a one-element list, because
     * getInt cannot convert "x".
     */
    public static List<Product> decodeProductListFromJson(JSONObject obj) {
        List<Product> productList = new ArrayList<Product>();

        // One try block wraps the whole loop, so a single bad element ends decoding of all later
        // elements instead of being skipped.
        try {
            if (obj.has("productList")) {
                JSONArray objArray = obj.getJSONArray("productList");
                for (int i = 0; i < objArray.length(); i++) {
                    JSONObject proObj = objArray.getJSONObject(i);
                    Product product = new Product();
                    if (proObj.has("productId")) {
                        product.setProductId(proObj.getLong("productId"));
                    }
                    if (proObj.has("name")) {
                        product.setName(proObj.getString("name"));
                    }
                    if (proObj.has("picUrl")) {
                        product.setPicUrl(proObj.getString("picUrl"));
                    }
                    if (proObj.has("costPoint")) {
                        product.setCostPoint(proObj.getInt("costPoint"));
                    }
                    if (proObj.has("type")) {
                        product.setType(proObj.getInt("type"));
                    }
                    if (proObj.has("description")) {
                        product.setDescription(proObj.getString("description"));
                    }
                    if (proObj.has("status")) {
                        product.setStatus(proObj.getInt("status"));
                    }
                    // Every decoded product starts with its expanded flag false, whatever the
                    // response holds.
                    product.setExpanded(false);
                    productList.add(product);
                }
            }

        } catch (JSONException e) {
            AliLog.LogE("decodeProductListFromJson error");
        }
        return productList;
    }

    /**
     * Follows the same scheme as the product decoder but reads the "result" array. An element that
     * is not an object, or a point or orderId of the wrong type, ends decoding early and keeps the
     * earlier entries. Only JSONException is caught, so a null obj throws.
     */
    public static List<ConsummerLog> decodeConsummerLogListFromJson(JSONObject obj) {
        List<ConsummerLog> consummerLogList = new ArrayList<ConsummerLog>();

        try {
            if (obj.has("result")) {
                JSONArray objArray = obj.getJSONArray("result");
                for (int i = 0; i < objArray.length(); i++) {
                    JSONObject proObj = objArray.getJSONObject(i);
                    ConsummerLog consummerLog = new ConsummerLog();
                    if (proObj.has("productName")) {
                        consummerLog.setProductName(proObj.getString("productName"));
                    }
                    if (proObj.has("reason")) {
                        consummerLog.setReason(proObj.getString("reason"));
                    }
                    if (proObj.has("productPicUrl")) {
                        consummerLog.setProductPicUrl(proObj.getString("productPicUrl"));
                    }
                    if (proObj.has("point")) {
                        consummerLog.setPoint(proObj.getInt("point"));
                    }
                    if (proObj.has("createTime")) {
                        consummerLog.setCreateTime(proObj.getString("createTime"));
                    }
                    if (proObj.has("orderId")) {
                        consummerLog.setOrderId(proObj.getLong("orderId"));
                    }
                    consummerLogList.add(consummerLog);
                }
            }

        } catch (JSONException e) {
            AliLog.LogE("decodeConsummerLogListFromJson error");
        }
        return consummerLogList;
    }

}
