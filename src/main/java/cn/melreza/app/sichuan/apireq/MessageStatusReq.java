/*
 * Marks one message as read on the server by posting its msgId, and reports the outcome through
 * two abstract callbacks that a subclass supplies. setMsgStatus checks connectivity, builds the
 * body, merges the common parameters and posts. The answer arrives later through MyHttpUtil's
 * ResultCallback.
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

public abstract class MessageStatusReq {
    //设置消息已读
    public void setMsgStatus(String msgId) {
        // When offline, the method shows a toast and returns before sending anything, so neither
        // onMsgReadSuc nor onMsgReadFail runs.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgId", msgId);
        //添加公共请求参数
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        otherParmsUtil.setOtherParam(jsonObject);
        MyHttpUtil.httpPost(
                "/app/msg/editSinglestas",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        String data = result.getData();
                        // Success depends only on data being present. Its content is never parsed.
                        if (data != null) {
                            try {
                                // The try wraps the subclass's own onMsgReadSuc. If that callback
                                // throws, the same request then ends in onMsgReadFail, so both
                                // callbacks can run for one call.
                                onMsgReadSuc();
                            } catch (Exception e) {
                                onMsgReadFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        } else {
                            // Null data reports failure with an empty string rather than a server
                            // message.
                            onMsgReadFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onMsgReadFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 设置消息已读成功
     */
    public abstract void onMsgReadSuc();

    /**
     * 设置消息已读失败
     *
     * @param errorMsg
     */
    public abstract void onMsgReadFail(String errorMsg);
}
