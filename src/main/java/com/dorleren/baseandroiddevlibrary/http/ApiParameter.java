/*
 * Turns a fastjson JSONObject into the JSON text of a POST body, giving "{}" for null so a body is
 * always a JSON object.
 */
package com.dorleren.baseandroiddevlibrary.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求参数：把 json 参数转成 post 的报文
 */
public class ApiParameter {

    public static String getParam(JSONObject paramData) {
        if (paramData == null) {
            return "{}";
        }
        return paramData.toJSONString();
    }
}
