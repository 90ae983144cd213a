/*
 * Base OkHttp callback that reads the whole response body as text and parses it with fastjson into
 * a Result, leaving the handling of that Result to subclasses.
 */
package com.dorleren.baseandroiddevlibrary.http;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把返回的报文解析成 Result
 * fastjson 会把嵌套的对象/数组转成文本放进 String 类型的 data，所以 data 无论是字符串还是对象都能解析
 */
public abstract class OkHttpCallback extends Callback<Result> {

    @Override
    public Result parseNetworkResponse(Response response, int id) throws Exception {
        ResponseBody body = response.body();
        // A missing body and a body that parses to null both raise IOException, so either case
        // takes the request's error path.
        if (body == null) {
            throw new IOException("response body is empty");
        }
        // body.string() reads and consumes the body, so it can only be read once here.
        Result result = JSON.parseObject(body.string(), Result.class);
        if (result == null) {
            throw new IOException("response body is empty");
        }
        return result;
    }
}
