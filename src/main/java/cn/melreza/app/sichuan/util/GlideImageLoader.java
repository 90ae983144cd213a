/*
 * Banner image loader that accepts either BannerDataBean items or plain image sources and loads
 * them with Glide.
 */
package cn.melreza.app.sichuan.util;

import android.content.Context;
import android.widget.ImageView;

import cn.melreza.app.sichuan.model.BannerDataBean;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载，图片为BannerDataBean时加载其图片地址
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path type, such as a URL string or resource id, goes to Glide unchanged.
        Object url = path instanceof BannerDataBean ? ((BannerDataBean) path).getImgUrl() : path;
        // Centre-crop fills the banner frame and trims the edges of images whose aspect ratio
        // differs.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
    }
}
