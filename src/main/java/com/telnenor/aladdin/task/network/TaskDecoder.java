/*
 * Turns server JSON into Task objects and success flags. decodeTaskListFromJson and
 * decodeOfficialTaskFromJson each pass one task object plus the pvid read from the enclosing
 * response to decodeTaskFromJson, which fills the Task and its creative and shop covers field by
 * field. A field is copied only when its key exists, so absent keys leave the model's defaults.
 * JSON errors are logged rather than thrown.
 */
package com.telnenor.aladdin.task.network;

import android.text.TextUtils;

import com.telnenor.aladdin.app.network.CommonDecoder;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.task.model.CreativeCover;
import com.telnenor.aladdin.task.model.ShopCover;
import com.telnenor.aladdin.task.model.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task相关的解析器
 */
public class TaskDecoder {

    /**
     * Returns the response's boolean result; a missing key or a value getBoolean cannot read
     * yields false.
     */
    public static boolean decodeFavorateSubmitFromJson(JSONObject jObject) {
        boolean success = false;
        try {

            if (jObject.has("result")) {
                success = jObject.getBoolean("result");
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeFavorateSubmitFromJson error");
        }
        return success;
    }

    public static Task decodeOfficialTaskFromJson(JSONObject jObject) {
        Task task = null;
        try {
            // Returns null when the response has no officialTask object; otherwise the decoded
            // task is flagged as official and carries the pvid of the whole response.
            if (jObject.has("officialTask")) {
                task = decodeTaskFromJson(
                        jObject.getJSONObject("officialTask"),
                        CommonDecoder.decodePvidFromJson(jObject));
                task.setOfficialTask(true);
            }
        } catch (JSONException e) {
            AliLog.LogE("decodeOfficialTaskFromJson error");
        }
        return task;
    }

    /**
     * 解析出一个Task对象
     */
    public static Task decodeTaskFromJson(JSONObject jobject, String pvid) {
        // Both covers are created up front and attached even when their keys are absent, so
        // callers can use getShopCover and getCreativeCover without a null check.
        Task task = new Task();
        CreativeCover creativeCover = new CreativeCover();
        ShopCover shopCover = new ShopCover();
        try {
            if (jobject.has("cpaTaskId")) {
                task.setCpaTaskId(jobject.getString("cpaTaskId"));
            }
            if (jobject.has("remainPoint")) {
                // getInt throws when the value can't be read as a number, e.g. "abc", which skips
                // every later field and jumps to the catch block.
                task.setRemainPoint(jobject.getInt("remainPoint"));
            }
            if (jobject.has("rewardPoint")) {
                task.setRewardPoint(jobject.getInt("rewardPoint"));
            }
            if (jobject.has("totalRewardPoint")) {
                task.setTotalRewardPoint(jobject.getInt("totalRewardPoint"));
            }
            if (jobject.has("status")) {
                task.setStatus(jobject.getInt("status"));
            }
            if (jobject.has("taskType")) {
                task.setTaskType(jobject.getInt("taskType"));
            }
            // Unlike the other fields this uses optBoolean, so a missing or unreadable value
            // becomes false instead of aborting the decode.
            task.setCompletedTask(jobject.optBoolean("isCompletedTask", false));

            if (jobject.has("sellerId")) {
                task.setSellerId(jobject.getString("sellerId"));
            }
            if (jobject.has("seref")) {
                task.setSeref(jobject.getString("seref"));
            }
            if (jobject.has("creativeCover")) {
                JSONObject jCreativeCoverObject = jobject
                        .getJSONObject("creativeCover");
                if (jCreativeCoverObject.has("advCreativeId")) {
                    creativeCover.setAdvCreativeId(jCreativeCoverObject
                            .getString("advCreativeId"));
                }
                if (jCreativeCoverObject.has("coverPicUrl")) {
                    creativeCover.setCoverPicUrl(jCreativeCoverObject
                            .getString("coverPicUrl"));
                }
                if (jCreativeCoverObject
                        .has("advCreativeName")) {
                    creativeCover.setAdvCreativeName(jCreativeCoverObject
                            .getString("advCreativeName"));
                }
                if (jCreativeCoverObject.has("landingUrl")) {
                    creativeCover.setLandingUrl(jCreativeCoverObject
                            .getString("landingUrl"));
                }
                if (jCreativeCoverObject.has("collectNum")) {
                    creativeCover.setCollectNum(jCreativeCoverObject
                            .getInt("collectNum"));
                }
                if (jCreativeCoverObject.has("isCollected")) {
                    creativeCover.setCollected(jCreativeCoverObject
                            .getBoolean("isCollected"));
                }

                if (jCreativeCoverObject.has("cmsPageId")) {
                    creativeCover.setCmsPageId(jCreativeCoverObject
                            .getString("cmsPageId"));
                }
            }
            task.setCreativeCover(creativeCover);
            if (jobject.has("shopCover")) {
                JSONObject jShopCoverObject = jobject
                        .getJSONObject("shopCover");
                if (jShopCoverObject.has("sellerId")) {
                    shopCover.setSellerId(jShopCoverObject
                            .getString("sellerId"));
                }
                if (jShopCoverObject.has("iconUrl")) {
                    shopCover.setIconUrl(jShopCoverObject
                            .getString("iconUrl"));
                }
                if (jShopCoverObject.has("name")) {
                    shopCover.setName(jShopCoverObject
                            .getString("name"));
                }
                if (jShopCoverObject.has("isFocused")) {
                    shopCover.setFocused(jShopCoverObject
                            .getBoolean("isFocused"));
                }
                if (jShopCoverObject.has("shopId")) {
                    shopCover.setShopId(jShopCoverObject
                            .getString("shopId"));
                }
                if (jShopCoverObject.has("focusNum")) {
                    shopCover.setFocusNum(jShopCoverObject
                            .getInt("focusNum"));
                }

            }
            task.setShopCover(shopCover);
            task.setPvid(pvid);

        } catch (JSONException e) {
            // On a parse error the task keeps whatever fields were set before the failing key;
            // both covers are still attached, but pvid is not set.
            task.setShopCover(shopCover);
            task.setCreativeCover(creativeCover);
            AliLog.LogE("decodeTaskFromJson error");
        }
        return task;
    }

    /**
     * 将task的列表从json中解析出来
     *
     * @param jObject json对象
     * @return List<Task>
     */
    public static List<Task> decodeTaskListFromJson(JSONObject jObject) {
        // The list is empty, never null, when result is absent or cannot be read as an array.
        List<Task> cpaTasks = new ArrayList<>();
        try {
            if (jObject.has("result")) {
                JSONArray jTaskArray = jObject.getJSONArray("result");
                // A JSONException on one element ends the loop, but tasks added before it are
                // still returned.
                for (int i = 0; i < jTaskArray.length(); i++) {
                    JSONObject jtaskobject = jTaskArray.getJSONObject(i);
                    // The pvid comes from the outer response object, so every task in one page
                    // shares it.
                    Task task = decodeTaskFromJson(jtaskobject, CommonDecoder.decodePvidFromJson(jObject));
                    // Tasks are kept only when their shop cover has both a shop id and a seller
                    // id; decodeTaskFromJson always attaches a shop cover, so getShopCover here is
                    // not null.
                    if (!TextUtils.isEmpty(task.getShopCover().getShopId()) && !TextUtils.isEmpty(task.getShopCover().getSellerId())) {
                        cpaTasks.add(task);
                    }
                }
            }
            // Joins the kept tasks' ids with a space after each, e.g. ids 11 and 12 give "11 12 ".
            StringBuilder sb = new StringBuilder();
            for (Task task : cpaTasks) {
                if (task != null) {
                    sb.append(task.getCpaTaskId());
                    sb.append(" ");
                }

            }
        } catch (JSONException e) {
            AliLog.LogE("decodeTaskListFromJson error");
        }
        return cpaTasks;

    }


}
