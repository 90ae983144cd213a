/*
 * Queries the server after face verification and passes the parsed AuthResultBean to a subclass.
 * getMotionResult checks connectivity and posts a body holding only the app type from ApiConfig.
 * Parsed data from the asynchronous reply goes to onGetMotionResultSuc, while error replies, null
 * data and parse failures go to onGetMotionResultFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.AuthResultBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class AliMotionResultReq {

    public void getMotionResult(String certifyId) {
        // With no network only a toast is shown and neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appType", ApiConfig.APP_TYPE);

        MyHttpUtil.httpPost("hsa-pss-forward/web/pw/locUser/queryLocUser", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        AuthResultBean bean = GsonUtil.GsonToBean(data, AuthResultBean.class);
                        // A null bean after parsing calls neither callback.
                        if (bean != null) {
                            onGetMotionResultSuc(bean);
                        }
                    } catch (Exception e) {
                        // getClass() is the anonymous callback's class here, so its name prefixes
                        // the JSON-error string.
                        onGetMotionResultFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    // Null data is reported with an empty message.
                    onGetMotionResultFail("");

                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetMotionResultFail(msg);
            }
        });
    }

    public abstract void onGetMotionResultSuc(AuthResultBean param);

    public abstract void onGetMotionResultFail(String msg);
}
