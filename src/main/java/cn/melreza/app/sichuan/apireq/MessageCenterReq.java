/*
 * Fetches one page of messages over HTTP and hands the parsed list to callbacks that a subclass
 * supplies. A subclass implements onMsgListSuc and onMsgListFail, then calls getMsgList. That
 * method builds the request body, adds the common parameters and posts it through MyHttpUtil. The
 * anonymous ResultCallback then parses the data field into a MessageBean with GsonUtil and passes
 * its list on.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MessageBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

public abstract class MessageCenterReq {
    //获取消息列表
    public void getMsgList(int pageNum, int pageSize, int type) {
        // When the device is offline, only a toast is shown and the method returns, so neither
        // onMsgListSuc nor onMsgListFail is ever called for this request.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", pageNum);
        jsonObject.put("pageSize", pageSize);
        // msgType is fixed at 101 for every call. The type argument only chooses the URL and never
        // enters the body.
        jsonObject.put("msgType", 101);
        //添加公共请求参数
        OtherParmsUtil otherParmsUtil = new OtherParmsUtil();
        // setOtherParam fills the same jsonObject in place, so the common parameters travel
        // alongside pageNum, pageSize and msgType.
        otherParmsUtil.setOtherParam(jsonObject);
        String url;
        // Only type 1 selects the forward list endpoint. Every other value, including 0 or a
        // negative, falls through to getWbstMsg.
        if (type == 1) {
            url = "hsa-pss-forward/app/web/forward/msg/getPwWbstList";
        } else {
            url = "/app/web/forward/msg/getWbstMsg";
        }
        MyHttpUtil.httpPost(
                url,
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        String data = result.getData();
                        if (data != null) {
                            try {
                                // A parse error or a null msgBean makes this line throw, and so
                                // does an exception from onMsgListSuc itself. All of these are
                                // caught below and reported through onMsgListFail.
                                MessageBean msgBean = GsonUtil.GsonToBean(data, MessageBean.class);
                                onMsgListSuc(msgBean.getList());
                            } catch (Exception e) {
                                // Here this is the anonymous ResultCallback, so the message prefix
                                // is its generated class name, not MessageCenterReq.
                                onMsgListFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        } else {
                            // A null data field fails with an empty string, so errorMsg can be
                            // empty.
                            onMsgListFail("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onMsgListFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 获取消息列表成功
     *
     * @param msgList
     */
    public abstract void onMsgListSuc(List<MessageBean.ListBean> msgList);

    /**
     * 获取消息列表失败
     *
     * @param errorMsg
     */
    public abstract void onMsgListFail(String errorMsg);
}
