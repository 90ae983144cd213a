// Stand-in for okhttputils (com.zhy.http.okhttp.log.LoggerInterceptor): an okhttp3 interceptor that
// logs each request and, when asked, the response text, with android.util.Log under the given tag.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag != null && !tag.isEmpty() ? tag : "OkHttpUtils";
        this.showResponse = showResponse;
    }

    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        logResponse(response);
        return response;
    }

    private void logRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        // Only the method, URL and a text body are logged, at debug level; okhttputils also logs
        // the headers and uses Log.e.
        sb.append(request.method()).append(' ').append(request.url());
        if (request.body() != null && isText(request.body().contentType())) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                sb.append("\n").append(buffer.readUtf8());
            } catch (IOException ignored) {
            }
        }
        Log.d(tag, sb.toString());
    }

    private void logResponse(Response response) {
        StringBuilder sb = new StringBuilder();
        sb.append(response.code()).append(' ').append(response.request().url());
        ResponseBody body = response.body();
        // At most 64 KiB of the body is shown, while okhttputils reads the whole text body and
        // returns a rebuilt response.
        if (showResponse && body != null && isText(body.contentType())) {
            try {
                // peekBody leaves the body for the caller.
                sb.append("\n").append(response.peekBody(MAX_LOGGED_BODY).string());
            } catch (IOException ignored) {
            }
        }
        Log.d(tag, sb.toString());
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
