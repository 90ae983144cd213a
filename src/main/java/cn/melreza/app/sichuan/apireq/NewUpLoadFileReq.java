/*
 * Uploads one image, sent as a base64 data URI with its file name, and returns the stored file's
 * URL through a subclass callback. uploadFile checks connectivity, builds the body and posts it.
 * The data field of the response is parsed as a plain string with GsonUtil. A missing URL is still
 * reported as success with an empty string, while transport and parse errors go to
 * onUploadFileFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class NewUpLoadFileReq {
    //上传图片
    public void uploadFile(String base64String, String fileName) {
        // When offline, a toast is shown and no callback is ever invoked.
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // The jpg data URI header is always prepended, so the caller must pass bare base64 with no
        // data: header of its own.
        jsonObject.put("base64String", "data:image/jpg;base64," + base64String);
        jsonObject.put("fileName", fileName);
        // No common request parameters are merged in; the body holds only base64String and
        // fileName.
        MyHttpUtil.httpPost(
                "/app/helper/forward/helper/insertConsultFile",
                jsonObject,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        String data = result.getData();
                        if (data != null) {
                            try {
                                String fileUrl = GsonUtil.GsonToBean(data, String.class);
                                // A JSON null or empty data field is answered like a null one.
                                onUploadFileSuc(fileUrl != null ? fileUrl : "");
                            } catch (Exception e) {
                                // This catches parse errors and also exceptions thrown from
                                // onUploadFileSuc itself. The prefix is the generated name of this
                                // anonymous callback class.
                                onUploadFileFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        } else {
                            // A null data field is also treated as success with an empty URL, so a
                            // subclass must check for "" before it uses fileUrl.
                            onUploadFileSuc("");
                        }
                    }

                    @Override
                    public void onError(Result result, String errorMessage) {
                        onUploadFileFail(errorMessage);
                    }
                }
        );
    }

    /**
     * 上传图片成功
     */
    public abstract void onUploadFileSuc(String fileUrl);

    /**
     * 上传图片失败
     *
     * @param errorMsg
     */
    public abstract void onUploadFileFail(String errorMsg);
}
