/*
 * Saves an operator phone number and an insurance division code on the server, and reports the
 * outcome to subclass callbacks. savePsn checks connectivity, merges the common parameters into
 * the body and posts it. onResetSuc and onResetFail are the callbacks this save reports through.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class SavePsnReq {
    //保存手机号和区划代码
    public void savePsn(String opterTel, String insuAdmdvs) {
        // When offline, a toast is shown and neither callback is invoked.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("opterTel", opterTel);
        jsonObject.put("insuAdmdvs", insuAdmdvs);
        //添加公共请求参数
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        // setOtherParam adds the common parameters to the same body that holds opterTel and
        // insuAdmdvs.
        otherParmsUtil.setOtherParam(jsonObject);
        MyHttpUtil.httpPost(
                "hsa-iep-msc-local/msc/msc/web/insuAdmdvs/inputFor",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        // Success depends only on data being present. onResetSuc always receives
                        // true.
                        if (result.getData() != null) {
                            onResetSuc(true);
                        } else {
                            // Null data fails with an empty string rather than a server message.
                            onResetFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        // Transport or server errors pass the library's errorMessage through
                        // unchanged.
                        onResetFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 保存信息成功
     *
     * @param suc
     */
    public abstract void onResetSuc(boolean suc);

    /**
     * 保存信息失败
     *
     * @param errorMsg
     */
    public abstract void onResetFail(String errorMsg);
}
