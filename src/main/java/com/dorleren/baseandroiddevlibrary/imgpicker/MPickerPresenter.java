/*
 * Tells the image picker library how to load images, how its screens look and which user actions
 * to intercept. The picker calls displayImage to draw images and getUiConfig to build a wx-style
 * UI from the custom item, preview and crop views in this package. It calls showProgressDialog
 * while loading or cropping. The interception hooks all return false, so the picker keeps its
 * default handling of completing, cancelling, camera and item clicks, and the two tip methods show
 * nothing.
 */
package com.dorleren.baseandroiddevlibrary.imgpicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorleren.baseandroiddevlibrary.R;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXTitleBar;

import java.util.ArrayList;

/**
 * ================================================
 * 图片选择器的展示配置
 * 使用wx样式风格
 * ================================================
 */
public class MPickerPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem imageBean, int maxWidth, boolean isThumb) {
        // Uses the item's content Uri when it has one and falls back to its file path otherwise.
        // Glide accepts either as the load source.
        Object path = imageBean.getUri()  != null ? imageBean.getUri() : imageBean.path;
        // Thumbnails prefer RGB_565 at maxWidth, which takes two bytes per pixel instead of four,
        // while full previews prefer ARGB_8888 at original size. The view must be an ImageView, or
        // the cast throws ClassCastException.
        Glide.with(view.getContext())
                .load(path)
                .apply(new RequestOptions().format(isThumb ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                .override(isThumb ? maxWidth : Target.SIZE_ORIGINAL)
                .into((ImageView) view);
    }

    /**
     * Empty body, so when the selection limit is reached this presenter shows the user no message.
     */
    @Override
    public void overMaxCountTip(Context context, int maxCount) {
    }

    @Override
    public void tip(Context context, String tip) {
    }


    //获取UI配置
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setShowStatusBar(true);
        // Reads the library's colorPrimary resource. The title bar's complete text and the picker
        // theme then share that color.
        uiConfig.setThemeColor(context.getResources().getColor(R.color.colorPrimary));
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        // 0xffffffff is opaque white, used as the picker's background.
        uiConfig.setPickerBackgroundColor(0xffffffff);
        uiConfig.setFolderListOpenDirection(1);
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setPickerUiProvider(new PickerUiProvider() {
            @Override
            public PickerControllerView getTitleBar(Context context) {
                // The cast relies on the default provider returning a WXTitleBar; any other view
                // type would throw ClassCastException here.
                WXTitleBar v = (WXTitleBar) super.getTitleBar(context);
                v.setCompleteText("下一步");
                v.setCompleteBackground(null, null);
                v.setCompleteTextColor(context.getResources().getColor(R.color.colorPrimary), Color.parseColor("#999999"));
                v.centerTitle();
                v.setShowArrow(true);
                v.setCanToggleFolderList(true);
                v.setBackIconID(R.mipmap.picker_icon_close_black);
                return v;
            }

            @Override
            public PickerItemView getItemView(Context context) {
                return new MPickerItem(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                // Returning null supplies no bottom bar view. Completion stays in the title bar's
                // "下一步" button set above.
                return null;
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return new MPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return new MCropControllerView(context);
            }


            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                // The cast relies on the default folder item being a WXFolderItemView; only the
                // indicator color is changed afterwards.
                WXFolderItemView v = (WXFolderItemView) super.getFolderItemView(context);
                v.setIndicatorColor(Color.parseColor("#859D7B"));
                return v;
            }

        });
        return uiConfig;
    }


    //显示加载图片或者裁剪图片的进度dialog
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneEnum) {
            // Only the crop scene shows the cropping text, and every other ProgressSceneEnum value
            // shows the loading text. The returned dialog is what the picker keeps so it can
            // dismiss it later.
            return ProgressDialog.show(activity, null, progressSceneEnum == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig) {
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList) {
        return false;
    }

    //拦截相机点击
    public boolean interceptCameraClick(Activity activity, ICameraExecutor takePhoto) {
        return false;
    }

    /**
     * Returning false lets the picker apply its own selection or preview handling for the tapped
     * item, so reloadExecutor and adapter go unused here.
     */
    @Override
    public boolean interceptItemClick(final Activity activity, final ImageItem imageItem, final ArrayList<ImageItem> selectImageList,
                                      final ArrayList<ImageItem> allImageList, final BaseSelectConfig selectConfig, final PickerItemAdapter adapter, final boolean isClickCheckBox, final IReloadExecutor reloadExecutor) {

        return false;

    }

}
