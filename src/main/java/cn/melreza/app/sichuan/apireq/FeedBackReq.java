/*
 * Submits user feedback text, an attached file id and the logged-in user's certificate number,
 * name and mobile, after a connectivity check. Non-null reply data is reported to onFeedBackSuc
 * with true, and anything else goes to onFeedBackFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract  class FeedBackReq {

    public void feedback(String csltCont, String fileId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            // With no network only a toast is shown and neither callback fires.
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("csltCont", csltCont);
        // getUserInfo is called once per field, and a UserException skips whatever fields were not
        // yet added. If the first call throws, none of the three user fields are sent, yet the
        // feedback is still posted.
        try {
            jsonObject.put("inqerIdcard", UserController.getUserInfo().getCertNo());
            jsonObject.put("inqerName", UserController.getUserInfo().getName());
            jsonObject.put("inqerTel", UserController.getUserInfo().getMobile());
        } catch (UserException e) {
            e.printStackTrace();
        }
        // The file id is sent as a single value under fileIds, exactly as passed in.
        jsonObject.put("fileIds", fileId);

        MyHttpUtil.httpPost("/app/helper/forward/helper/insertConsult", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onFeedBackSuc(true);
                } else {
                    // Null data is reported as failure with an empty message.
                    onFeedBackFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onFeedBackFail(msg);
            }
        });
    }

    public abstract void onFeedBackSuc(boolean isSuc);

    public abstract void onFeedBackFail(String msg);


}
