// Stand-in for okhttputils (com.zhy.http.okhttp.builder.PostStringBuilder): collects url, headers and a
// text body for a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;
    private MediaType mediaType;
    private int id;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        MediaType type = mediaType != null ? mediaType : MEDIA_TYPE_PLAIN;
        // An unset content goes out as an empty body here, while okhttputils throws
        // IllegalArgumentException for null content.
        builder.post(RequestBody.create(type, content != null ? content : ""));
        return new RequestCall(builder.build(), id);
    }
}
