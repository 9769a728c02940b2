/*
 * Turns server JSON into Task objects. The list decoder walks the "result" array, decodes each
 * item with the response-level pvid and keeps only tasks whose shop cover has both a shop id and a
 * seller id. The official-task decoder does the same for one "officialTask" object and marks it
 * official. Every method catches exceptions, logs them and returns what it had built so far.
 */
package com.telnenor.aladdin.app.decoder;

import android.text.TextUtils;

import com.telnenor.aladdin.app.model.CreativeCover;
import com.telnenor.aladdin.app.model.ShopCover;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.utils.AliLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskDecoder {



    /**
     * Returns false when the key is missing, the value cannot be read as a boolean, or the object
     * is null.
     */
    public static boolean decodeFavorateSubmitFromJson(JSONObject jsonObject) {
        boolean result = false;
        try {
            if (jsonObject.has("result")) {
               result = jsonObject.getBoolean("result");
            }
        } catch (Exception e) {
            AliLog.LogE("decodeFavorateSubmitFromJson error");
        }
        return result;
    }


    public static List<Task> decodeTaskListFromJson(JSONObject jsonObject) {
        List<Task> taskList = new ArrayList<Task>();
        try {
            if (jsonObject.has("result")) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                // The list is filled in place, so a failure here returns only the tasks accepted
                // earlier. For example, a non-object third element yields at most the first two
                // items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    // The pvid is re-read from the outer response for each item, so every task
                    // carries the same value.
                    Task task = decodeTaskFromJson(jsonItem, CommonDecoder.decodePvidFromJson(jsonObject));
                    // decodeTaskFromJson sets a ShopCover on both its normal path and its error
                    // path. Items lacking shopId or sellerId are dropped without logging.
                    if (!TextUtils.isEmpty(task.getShopCover().getShopId())
                            && !TextUtils.isEmpty(task.getShopCover().getSellerId())) {
                        taskList.add(task);
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Task task : taskList) {
                if (task != null) {
                    sb.append(task.getCpaTaskId());
                    sb.append(" ");
                }
            }
        } catch (Exception e) {
            AliLog.LogE("decodeTaskListFromJson error");
        }
        return taskList;
    }

    /**
     * Returns null when there is no "officialTask" key or it is not an object. The official flag
     * is forced true whatever the item itself says.
     */
    public static Task decodeOfficialTaskFromJson(JSONObject jsonObject) {
        Task task = null;
        try {
            if (jsonObject.has("officialTask")) {
                JSONObject jsonItem = jsonObject.getJSONObject("officialTask");
                task = decodeTaskFromJson(jsonItem, CommonDecoder.decodePvidFromJson(jsonObject));
                task.setIsOfficialTask(true);
            }
        } catch (Exception e) {
            AliLog.LogE("decodeOfficialTaskFromJson error");
        }
        return task;
    }


    /**
     * Fields are copied only when present, so absent keys leave the defaults. Both covers are
     * created before the try so that the catch can still attach them.
     */
    public static Task decodeTaskFromJson(JSONObject jsonObject, String pvid) {
        Task task = new Task();
        CreativeCover creativeCover = new CreativeCover();
        ShopCover shopCover = new ShopCover();
        try {
            if (jsonObject.has("isOfficialTask")) {
                task.setIsOfficialTask(jsonObject.getBoolean("isOfficialTask"));
            }
            if (jsonObject.has("cpaTaskId")) {
                task.setCpaTaskId(jsonObject.getString("cpaTaskId"));
            }
            if (jsonObject.has("remainPoint")) {
                task.setRemainPoint(jsonObject.getInt("remainPoint"));
            }
            if (jsonObject.has("rewardPoint")) {
                task.setRewardPoint(jsonObject.getInt("rewardPoint"));
            }
            if (jsonObject.has("totalRewardPoint")) {
                task.setTotalRewardPoint(jsonObject.getInt("totalRewardPoint"));
            }
            if (jsonObject.has("status")) {
                task.setStatus(jsonObject.getInt("status"));
            }
            if (jsonObject.has("taskType")) {
                task.setTaskType(jsonObject.getInt("taskType"));
            }
            // Unlike the other fields this one uses optBoolean, so a missing or non-boolean value
            // gives false without throwing.
            task.setCompletedTask(jsonObject.optBoolean("isCompletedTask", false));
            // This task-level sellerId is separate from shopCover's sellerId, which is the one the
            // list filter checks.
            if (jsonObject.has("sellerId")) {
                task.setSellerId(jsonObject.getString("sellerId"));
            }
            if (jsonObject.has("seref")) {
                task.setSeref(jsonObject.getString("seref"));
            }

            //CreativeCover
            if (jsonObject.has("creativeCover")) {
                JSONObject creativeCoverObj = jsonObject.getJSONObject("creativeCover");
                if (creativeCoverObj.has("advCreativeId")) {
                    creativeCover.setAdvCreativeId(creativeCoverObj.getString("advCreativeId"));
                }
                if (creativeCoverObj.has("coverPicUrl")) {
                    creativeCover.setCoverPicUrl(creativeCoverObj.getString("coverPicUrl"));
                }
                if (creativeCoverObj.has("advCreativeName")) {
                    creativeCover.setAdvCreativeName(creativeCoverObj.getString("advCreativeName"));
                }
                if (creativeCoverObj.has("landingUrl")) {
                    creativeCover.setLandingUrl(creativeCoverObj.getString("landingUrl"));
                }
                if (creativeCoverObj.has("collectNum")) {
                    creativeCover.setCollectNum(creativeCoverObj.getInt("collectNum"));
                }
                if (creativeCoverObj.has("isCollected")) {
                    creativeCover.setCollected(creativeCoverObj.getBoolean("isCollected"));
                }
                if (creativeCoverObj.has("cmsPageId")) {
                    creativeCover.setCmsPageId(creativeCoverObj.getString("cmsPageId"));
                }
            }
            // Attached even without a "creativeCover" key, which leaves an empty cover rather than
            // null.
            task.setCreativeCover(creativeCover);

            if (jsonObject.has("shopCover")) {
                JSONObject shopCoverObj = jsonObject.getJSONObject("shopCover");
                if (shopCoverObj.has("sellerId")) {
                    shopCover.setSellerId(shopCoverObj.getString("sellerId"));
                }
                if (shopCoverObj.has("iconUrl")) {
                    shopCover.setIconUrl(shopCoverObj.getString("iconUrl"));
                }
                if (shopCoverObj.has("name")) {
                    shopCover.setName(shopCoverObj.getString("name"));
                }
                if (shopCoverObj.has("isFocused")) {
                    shopCover.setFocused(shopCoverObj.getBoolean("isFocused"));
                }
                if (shopCoverObj.has("shopId")) {
                    shopCover.setShopId(shopCoverObj.getString("shopId"));
                }
                if (shopCoverObj.has("focusNum")) {
                    shopCover.setFocusNum(shopCoverObj.getInt("focusNum"));
                }
            }
            task.setShopCover(shopCover);

            // Set last, so any earlier exception leaves the pvid unset.
            task.setPvid(pvid);
        } catch (Exception e) {
            // The covers keep whatever was read before the failure. For example, if collectNum is
            // not a number, then isCollected, cmsPageId and every shop cover field stay at their
            // defaults.
            task.setShopCover(shopCover);
            task.setCreativeCover(creativeCover);
            AliLog.LogE("decodeTaskFromJson error");
        }
        return task;
    }
}
