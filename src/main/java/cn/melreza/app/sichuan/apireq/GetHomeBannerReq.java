/*
 * Fetches the list of carousel images of a given kind and hands the parsed list to a subclass.
 * getHomeBanner sends the kind as imgType with a millisecond timestamp string, then routes the
 * reply to onGetMenuDataSuc or onGetMenuDataFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.BannerDataBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 介绍：获取首页轮播图
 */

public abstract class GetHomeBannerReq {
    /**
     * Values passed to getHomeBanner as type and posted unchanged as imgType, so TOP sends 0 and
     * XC sends 1.
     */
    public static final int  BANNER_TOP  = 0;
    public static final int  BANNER_XC  = 1;
    public void getHomeBanner(int type) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imgType",type);
        // The current time goes out as a string of milliseconds, not as a number.
        jsonObject.put("timestamp",""+System.currentTimeMillis());

        MyHttpUtil.httpPost("hsa-pss-forward/api/menu/selectSwiperByType", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        List<BannerDataBean> bean = GsonUtil.jsonToList(data, BannerDataBean.class);
                        onGetMenuDataSuc(bean);
                    }catch (Exception e){
                        // Inside the anonymous callback getClass() names that inner class, so the
                        // failure text is that class name followed by the JSON error string.
                        onGetMenuDataFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    // A null data field is reported as a failure with an empty message.
                    onGetMenuDataFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onGetMenuDataFail(errorMsg);
            }
        });
    }


    public abstract void onGetMenuDataSuc(List<BannerDataBean> bean);
    public abstract void onGetMenuDataFail(String t);
}
