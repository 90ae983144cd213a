/*
 * Records a face verification on the server by posting its certifyId, then reports success or
 * failure to subclass callbacks. saveFace checks connectivity and posts a body that holds only
 * certifyId, with no common parameters merged in.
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

public abstract class SaveUserFaceReq {
    //保存用户人脸相关信息
    public void saveFace(String certifyId) {
        // When offline, a toast is shown and neither callback runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certifyId", certifyId);
        MyHttpUtil.httpPost(
                "hsa-pss-pw-plug/api/verify/alipayVerify/saveFace",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        // Any present data counts as success, and the flag passed is always true.
                        if (result.getData() != null) {
                            onSaveUserFaceSuc(true);
                        } else {
                            // Null data reports failure with an empty string.
                            onSaveUserFaceFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        // The library's errorMessage is passed through unchanged.
                        onSaveUserFaceFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 保存信息成功
     *
     * @param suc
     */
    public abstract void onSaveUserFaceSuc(boolean suc);

    /**
     * 保存信息失败
     *
     * @param errorMsg
     */
    public abstract void onSaveUserFaceFail(String errorMsg);
}
