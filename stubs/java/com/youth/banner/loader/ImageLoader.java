// Stand-in for the Banner 1.x API (com.youth.banner; no served version has it): makes the ImageView of
// each Banner page and fills it from one element of the list given to Banner.setImages.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows this element of the banner's image list (whatever type the list holds) in the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page: by default an ImageView that fills the page, cropped to fit. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
