/*
 * Turns JSON response bodies into lists of Product and ConsummerLog objects. Both methods follow
 * one pattern: get the array under a fixed key, build one object per element, and copy only the
 * keys that are present, so absent keys leave the object's defaults. Any JSONException is logged
 * and ends decoding, and the list built so far is returned instead of an exception.
 */
package com.telnenor.aladdin.app.network;

import com.telnenor.aladdin.app.model.ConsummerLog;
import com.telnenor.aladdin.app.model.Product;
import com.telnenor.aladdin.genie.utils.AliLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDecoder {
    /**
     * Reads the array under productList, and a missing key yields an empty list. Example: with
     * three items where the second has costPoint "x", getInt throws on that item, the catch logs
     * it, and the returned list holds only the first product. jsonObject must not be null.
     */
    public static List<Product> decodeProductListFromJson(JSONObject jsonObject) {
        List<Product> productList = new ArrayList<>();
        try {
            if (jsonObject.has("productList")) {
                JSONArray productArray = jsonObject.getJSONArray("productList");
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject productItem = productArray.getJSONObject(i);
                    Product product = new Product();
                    if (productItem.has("productId")) {
                        product.setProductId(productItem.getLong("productId"));
                    }
                    if (productItem.has("name")) {
                        product.setName(productItem.getString("name"));
                    }
                    if (productItem.has("picUrl")) {
                        product.setPicUrl(productItem.getString("picUrl"));
                    }
                    if (productItem.has("costPoint")) {
                        product.setCostPoint(productItem.getInt("costPoint"));
                    }
                    if (productItem.has("type")) {
                        product.setType(productItem.getInt("type"));
                    }
                    if (productItem.has("description")) {
                        product.setDescription(productItem.getString("description"));
                    }
                    if (productItem.has("status")) {
                        product.setStatus(productItem.getInt("status"));
                    }

                    // Every decoded product starts with the flag false; no JSON key is read for
                    // it.
                    product.setExpanded(false);

                    // Added only after all its fields decode, so an item that fails partway is
                    // dropped rather than kept half filled.
                    productList.add(product);
                }
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeProductListFromJson error");
        }
        return productList;
    }

    /**
     * Same scheme over the array under result: each element gives one ConsummerLog with name,
     * reason, picture URL, point, createTime kept as a string and orderId as a long. A bad element
     * stops the loop, and only the entries already added are returned.
     */
    public static List<ConsummerLog> decodeConsummerLogListFromJson(JSONObject jsonObject) {
        List<ConsummerLog> consummerLogList = new ArrayList<>();
        try {
            if (jsonObject.has("result")) {
                JSONArray consummerLogArray = jsonObject.getJSONArray("result");
                for (int i = 0; i < consummerLogArray.length(); i++) {
                    JSONObject consummerLogItem = consummerLogArray.getJSONObject(i);
                    ConsummerLog consummerLog = new ConsummerLog();
                    if (consummerLogItem.has("productName")) {
                        consummerLog.setProductName(consummerLogItem.getString("productName"));
                    }
                    if (consummerLogItem.has("reason")) {
                        consummerLog.setReason(consummerLogItem.getString("reason"));
                    }
                    if (consummerLogItem.has("productPicUrl")) {
                        consummerLog.setProductPicUrl(consummerLogItem.getString("productPicUrl"));
                    }
                    if (consummerLogItem.has("point")) {
                        consummerLog.setPoint(consummerLogItem.getInt("point"));
                    }
                    if (consummerLogItem.has("createTime")) {
                        consummerLog.setCreateTime(consummerLogItem.getString("createTime"));
                    }
                    if (consummerLogItem.has("orderId")) {
                        consummerLog.setOrderId(consummerLogItem.getLong("orderId"));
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
