/*
 * Fetches the list of news tabs for one fixed content column and channel, and passes the parsed
 * list to a subclass. getTab posts the two fixed codes and routes the reply to onGetNewsTabSuc or
 * onGetPrecisesDataFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.NewsTabBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 介绍：获取新闻的tab
 */

public abstract class GetNewTabReq {
    public void getTab(){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Both codes are constants sent as strings; chnlCode goes out as the text "104", whereas
        // the news list request sends it as a number.
        jsonObject.put("colCodg","CMS00001");
        jsonObject.put("chnlCode","104");

        MyHttpUtil.httpPost("/hsa-pss-forward/iep/web/cms/cmscol/selectCmsColBySearch", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        List<NewsTabBean> bean = GsonUtil.jsonToList(data, NewsTabBean.class);
                        onGetNewsTabSuc(bean);
                    }catch (Exception e){
                        // Every failure path, whether parse error, null data or request error,
                        // goes to onGetPrecisesDataFail; a parse error carries the inner callback
                        // class name and the JSON error text.
                        onGetPrecisesDataFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    onGetPrecisesDataFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onGetPrecisesDataFail(errorMsg);
            }
        });
    }

    public abstract void onGetNewsTabSuc(List<NewsTabBean> list);
    /**
     * Receives an empty string for a reply without data.
     */
    public abstract void onGetPrecisesDataFail(String t);
}
