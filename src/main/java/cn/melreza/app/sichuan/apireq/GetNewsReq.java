/*
 * Loads one page of articles from a content column and passes the parsed NewsBean to a subclass.
 * getNews sends the column id, a fixed numeric channel code, the page number and a page size of
 * 10, then calls onGetNewsDataSuc or onGetNewsDataFail.
 */
package cn.melreza.app.sichuan.apireq;

import cn.melreza.app.sichuan.MyAppliciation;
import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.NewsBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 介绍：分页获取新闻列表
 */

public abstract class GetNewsReq {
    /**
     * Column ids for the two article lists; pass one as colid to getNews, so TYPE_ZCFG sends colId
     * "CMS00002".
     */
    public static final String TYPE_YBDT = "CMS00003";
    public static final String TYPE_ZCFG = "CMS00002";
    public void getNews(String colid,int page){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("colId",colid);
        // Integer.valueOf("104") makes the channel code a JSON number 104 rather than a string.
        jsonObject.put("chnlCode",Integer.valueOf("104"));
        // page is forwarded unchanged, with 10 items per page.
        jsonObject.put("pageNum",page);
        jsonObject.put("pageSize",10);

        MyHttpUtil.httpPost("/hsa-pss-forward/iep/web/cms/cmscont/selectContBySearchPage", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data!=null){
                    try {
                        NewsBean bean = GsonUtil.GsonToBean(data, NewsBean.class);
                        // Only a non-null parsed bean is delivered; a parse exception instead
                        // reports the inner class name with the JSON error text.
                        if (bean!=null){
                            onGetNewsDataSuc(bean);
                        }
                    }catch (Exception e){
                        onGetNewsDataFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else {
                    onGetNewsDataFail("");
                }
            }

            @Override
            public void onError(Result result, String errorMsg) {
                onGetNewsDataFail(errorMsg);
            }
        });
    }

    public abstract void onGetNewsDataSuc(NewsBean list);
    public abstract void onGetNewsDataFail(String t);
}
