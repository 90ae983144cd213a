/*
 * Acts as the bridge object whose @JavascriptInterface methods page JavaScript can call. Camera,
 * ID card, settings and back requests go to the attached view only when getView() is non-null, so
 * calls that arrive with no view attached are dropped. Local storage, device id and device type
 * are answered directly. cacheSysParams parses a JSON string and stores its data only when its
 * code is 0.
 */
package com.syrirex.ro.mvp.h5App.presenter;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.syrirex.ro.config.ConfigParam;
import com.syrirex.ro.entity.SystemParamBean;
import com.syrirex.ro.mvp.BasePresenter;
import com.syrirex.ro.mvp.h5App.contract.WebMainActivityContract;
import com.syrirex.ro.utils.GsonUtils;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.SPUtils;
import com.syrirex.ro.utils.SysParamsUtils;

public class WebMainActivityPresenterImpl extends BasePresenter<WebMainActivityContract.View> implements WebMainActivityContract.Presenter{

    @JavascriptInterface
    public void ocrIdCard(String parameter) {
        if (getView() !=null){
            getView().ocrIdCard(parameter);
        }
    }

    @JavascriptInterface
    public void takePhoto(String mode,boolean withAlive,boolean isFrontCamera,String callback) {
        if (getView() !=null){
            // The four-argument overload passes the fixed label 手工拍照 as the manual button text, so
            // pages may leave it out.
            getView().takePhoto(mode,"手工拍照",withAlive,isFrontCamera,callback);
        }
    }

    @JavascriptInterface
    public void takePhoto(String mode,String manualBtnContent,boolean withAlive,boolean isFrontCamera,String callback) {
        if (getView() !=null){
            getView().takePhoto(mode,manualBtnContent,withAlive,isFrontCamera,callback);
        }
    }

    /**
     * 存储字符数据
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void putLocalValue(String key, String value) {
        // All three local-value methods use the one preference file aEye_h5_sp. WebMainActivity
        // also writes longitude and latitude here, so clearLocalValue removes those as well.
        SPUtils.getInstance("aEye_h5_sp").put(key, value);
    }

    /**
     * 获取字符数据
     * @param key
     * @return
     */
    @JavascriptInterface
    public String getLocalValue(String key) {
        // A missing key gives an empty string rather than null.
        return SPUtils.getInstance("aEye_h5_sp").getString(key,"");
    }

    /**
     * 清除SP数据
     */
    @JavascriptInterface
    public void clearLocalValue() {
        SPUtils.getInstance("aEye_h5_sp").clear();
    }

    /**
     * 获取设备唯一码
     * @return
     */
    @JavascriptInterface
    public String getDeviceId() {
        return ConfigParam.getDeviceCode();
    }

    /**
     * 进入设置页面
     */
    @JavascriptInterface
    public void startSet() {
        if (getView() !=null){
            getView().startSet();
        }
    }


    /**
     * 返回上个页面
     */
    @JavascriptInterface
    public void goBack() {
        if (getView() !=null){
            getView().goBack();
        }
    }

    /**
     * 设备类型
     * @return
     */
    @JavascriptInterface
    public String getDeviceType() {
        return ConfigParam.getDeviceType();
    }

    /**
     * 保存系统参数
     * @param parameter 系统参数JSON
     */
    @JavascriptInterface
    public void cacheSysParams(String parameter) {
        try {
            LogUtils.d(parameter);
            // Empty input is ignored. A parsed result with a non-zero code leaves the stored
            // parameters unchanged. Parse failures are caught and printed, so they never reach the
            // page.
            if (TextUtils.isEmpty(parameter )){
                return;
            }
            SystemParamBean systemParamBean = GsonUtils.fromJson(parameter, SystemParamBean.class);
            if (systemParamBean == null){
                return;
            }
            if (systemParamBean.getCode() == 0){
                SysParamsUtils.setSysParams(systemParamBean.getData());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
