/*
 * Static helpers that start Glide loads into an ImageView, tied to the lifecycle of the context
 * passed in. The variants differ only in their RequestOptions: none, one placeholder drawable for
 * loading, error and null-address states, the same with fit-center scaling, or a circle crop.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片
 */
public class GlideUtil {

    public static void show(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中、加载失败、地址为空时显示的图片
     */
    public static void show(Context context, String url, ImageView imageView, int placeholder) {
        // The same drawable is set for three states: placeholder while loading, error when the
        // load fails, and fallback when url is null.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * 按比例缩放居中显示
     */
    public static void showFitCenter(Context context, String url, ImageView imageView, int placeholder) {
        // fitCenter scales the image to fit inside the view while keeping its aspect ratio.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().fitCenter().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void showCircle(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the decoded image to a circle; this variant sets no
        // placeholder.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }
}
