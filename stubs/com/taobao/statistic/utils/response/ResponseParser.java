/*
 * Stand-in for the analytics SDK's ResponseParser (com.taobao.statistic.utils.response). Rule: an
 * answer is a success when it is a JSON object whose "success" is the string "success" or true;
 * anything else (no JSON, no such field, another value) is a failure.
 */
package com.taobao.statistic.utils.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResponseParser {

    public static boolean isSuccess(String response) {
        if (response == null) {
            return false;
        }
        try {
            JSONObject answer = JSON.parseObject(response);
            Object success = answer == null ? null : answer.get("success");
            return "success".equals(success) || Boolean.TRUE.equals(success);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
