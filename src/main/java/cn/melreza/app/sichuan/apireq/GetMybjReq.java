/*
 * Fetches one page of the user's business applications, filtered by ID number, the business type
 * stored in Hawk and an optional review status, and passes the parsed WdbjBean to a subclass.
 * getBj assembles these fields and routes the reply to onGetBjListSuc or onGetBjListFail. The
 * business type must already be stored in Hawk under YWLX, or the default bean's code is sent.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.WdbjBean;
import cn.melreza.app.sichuan.pop.ChooseYwlxPop;
import cn.melreza.app.sichuan.ui.MyBanJianActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 介绍：获取我的办件
 */

public abstract class GetMybjReq {
    public void getBj(int pageNum, int type){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // If user info cannot be read the exception is printed and the request still goes out
            // without certno.
            jsonObject.put("certno", UserController.getUserInfo().getCertNo());
        } catch (UserException e) {
            e.printStackTrace();
        }
        // Hawk.get falls back to ChooseYwlxPop.DEFAULT_YWLXBEAN when nothing has been stored under
        // YWLX.
        jsonObject.put("bizType",Hawk.get(HawkParam.YWLX, ChooseYwlxPop.DEFAULT_YWLXBEAN).getYwlxCode());
        jsonObject.put("pageNum",pageNum);
        // Page size is fixed at 10; pageNum is passed through as given.
        jsonObject.put("pageSize",10);
        // Tab type maps to chkStas: BJ_TYPE_DSH sends 0, BJ_TYPE_YBJ sends 2, any other value
        // except BJ_TYPE_ALL sends -1, and BJ_TYPE_ALL omits chkStas entirely.
        if (type != MyBanJianActivity.BJ_TYPE_ALL){
            if (type == MyBanJianActivity.BJ_TYPE_DSH){
                jsonObject.put("chkStas",0);
            }else if (type == MyBanJianActivity.BJ_TYPE_YBJ){
                jsonObject.put("chkStas",2);
            }else {
                jsonObject.put("chkStas",-1);
            }
        }

        MyHttpUtil.httpPost("/app/manage/forward/web/queryUserPsnBizLogByPage", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        WdbjBean bean = GsonUtil.GsonToBean(data, WdbjBean.class);
                        if (bean!=null){
                            onGetBjListSuc(bean);
                        }
                    }catch (Exception e){
                        // Parse errors report the callback's inner class name plus the JSON error
                        // text.
                        onGetBjListFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    onGetBjListFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onGetBjListFail(errorMsg);
            }
        });
    }

    public abstract void onGetBjListSuc(WdbjBean list);
    public abstract void onGetBjListFail(String t);
}
