/*
 * Asks the server for version information for the Android system type. The raw data string is
 * handed to onCheckVersionSuc without parsing, leaving parsing and any comparison with the
 * installed version to the subclass.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class CheckUpdateReq {
    public void checkVersion() {
        // With no network only a toast is shown and neither callback fires.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("systemType", "ANDROID");
        MyHttpUtil.httpPost("/hsa-pss-forward/api/appInfo/queryVersion", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    // The string is passed on exactly as received.
                    onCheckVersionSuc(data);

                } else {
                    // Null data is reported as failure with an empty message.
                    onCheckVersionFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onCheckVersionFail(msg);
            }
        });
    }

    public abstract void onCheckVersionSuc(String data);

    public abstract void onCheckVersionFail(String msg);
}
