/*
 * Loads the dynamic menu entries for one menu type, optionally filtered by the user's role, and
 * hands the parsed list to a subclass. getMenuData builds the filter, posts it, and calls
 * onGetMenuDataSuc or onGetMenuDataFail.
 */
package cn.melreza.app.sichuan.apireq;

import android.text.TextUtils;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MenuListBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 介绍：动态获取数据更新菜单
 */

public abstract class GetMenuDataReq {
    /**
     * Menu type names sent verbatim as menuTypeName, one for the home page and one for the service
     * page.
     */
    public static final String MENU_TYPE_HOME = "首页";
    public static final String MENU_TYPE_SER = "服务";
    public void getMenuData(String roleType,String menuType) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("menuTypeName",menuType);
        // roleType is sent only when it is non-empty, not "-1" and a user is logged in; otherwise
        // the field is left out. It must be a decimal integer string, since Integer.valueOf throws
        // on anything else; for example "3" becomes the number 3.
        if (!TextUtils.isEmpty(roleType)&&!"-1".equals(roleType)&& UserController.isLogin()){
            jsonObject.put("roleType", Integer.valueOf(roleType));
        }
        // chnlType 0 and channel 13 are fixed and sent as numbers, not strings.
        jsonObject.put("chnlType",Integer.valueOf("0"));
        jsonObject.put("channel",Integer.valueOf("13"));
        jsonObject.put("timestamp", ""+System.currentTimeMillis());

        MyHttpUtil.httpPost("hsa-pss-forward/api/menu/selectChannelAllType", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        List<MenuListBean> bean = GsonUtil.jsonToList(data, MenuListBean.class);
                        onGetMenuDataSuc(bean);
                    }catch (Exception e){
                        // A parse error is reported as success with a null list, so
                        // implementations of onGetMenuDataSuc must handle null.
                        onGetMenuDataSuc(null);
                    }
                }else {
                    onGetMenuDataFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onGetMenuDataFail(errorMsg);
            }
        });
    }


    public abstract void onGetMenuDataSuc(List<MenuListBean> list);
    public abstract void onGetMenuDataFail(String t);
}
