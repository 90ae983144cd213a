package cn.melreza.app.sichuan.util;

import cn.melreza.app.sichuan.apireq.GetNewTabReq;
import cn.melreza.app.sichuan.apireq.GetNewsReq;
import cn.melreza.app.sichuan.model.NewsBean;
import cn.melreza.app.sichuan.model.NewsTabBean;

import java.util.List;

/**
 * 新闻动态：先查询资讯栏目，再取第一个栏目的第一页资讯
 */
public abstract class GetXwdtUtil {

    public void getNewsType() {
        new GetNewTabReq() {
            @Override
            public void onGetNewsTabSuc(List<NewsTabBean> list) {
                if (list == null || list.isEmpty()) {
                    onGetNewsDataFail("");
                    return;
                }
                new GetNewsReq() {
                    @Override
                    public void onGetNewsDataSuc(NewsBean bean) {
                        GetXwdtUtil.this.onGetNewsDataSuc(bean);
                    }

                    @Override
                    public void onGetNewsDataFail(String t) {
                        GetXwdtUtil.this.onGetNewsDataFail(t);
                    }
                }.getNews(list.get(0).getColId(), 1);
            }

            @Override
            public void onGetPrecisesDataFail(String t) {
                onGetNewsDataFail(t);
            }
        }.getTab();
    }

    public abstract void onGetNewsDataSuc(NewsBean newsBean);

    public abstract void onGetNewsDataFail(String errorMsg);
}
