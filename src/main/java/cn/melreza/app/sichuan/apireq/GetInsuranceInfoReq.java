/*
 * Downloads the user's insured-person records, sorts them newest first and caches them in Hawk
 * under a key built from the user's mobile number. It has no callbacks: results are visible only
 * through the cache and failures are only logged, so callers read the cache afterwards rather than
 * waiting on this object.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.InsuranceBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 介绍：获取参保信息并缓存
 */

public class GetInsuranceInfoReq {
    public  void getInsuranceInfo(){
        if (!NetWorkUtil.isNetworkConnected(BaseAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();

        MyHttpUtil.httpPost("/hsa-pss-forward/web/pw/queryInsPsnList", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try{
                        List<InsuranceBean> bean = GsonUtil.jsonToList(data, InsuranceBean.class);

                        //按照时间倒序排序
                        Collections.sort(bean, new Comparator<InsuranceBean>() {
                            @Override
                            public int compare(InsuranceBean o1, InsuranceBean o2) {
                                // Comparing o2 to o1 reverses the natural order, so a record with
                                // crteTime 200 sorts ahead of one with 100.
                                return Long.compare(o2.getCrteTime(), o1.getCrteTime());
                            }
                        });

                        // The cache key is per user, the mobile number followed by the
                        // INSURANCE_INFO suffix, so switching accounts does not reuse another
                        // user's list.
                        String key = UserController.getUserInfo().getMobile() + HawkParam.INSURANCE_INFO;
                        // An empty list removes the key, so an older cached list does not outlive
                        // a reply that has no records.
                        if (bean.size()>0){
                            Hawk.put(key, GsonUtil.BeanToJson(bean));
                        }else {
                            Hawk.delete(key);
                        }

                    }catch (Exception e){
                        // Any exception in the block, including one from reading user info, ends
                        // here and only writes a log line; the cache is left as it was.
                        Logger.e("/hsa-pss-forward/web/pw/queryInsPsnList" + BaseAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                Logger.e("/hsa-pss-forward/web/pw/queryInsPsnList" + errorMsg);
            }
        });
    }


}
