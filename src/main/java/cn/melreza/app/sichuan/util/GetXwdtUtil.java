/*
 * Chains two requests: GetNewTabReq fetches the news columns, then GetNewsReq fetches page 1 of
 * the chosen column. The success or failure of either step ends in the subclass's onGetNewsDataSuc
 * or onGetNewsDataFail.
 */
package cn.melreza.app.sichuan.util;

import cn.melreza.app.sichuan.apireq.GetNewTabReq;
import cn.melreza.app.sichuan.apireq.GetNewsReq;
import cn.melreza.app.sichuan.model.NewsBean;
import cn.melreza.app.sichuan.model.NewsTabBean;

import java.util.List;

/**
 * 新闻动态：先查询资讯栏目，再取医保动态栏目（没有时取第一个栏目）的第一页资讯
 */
public abstract class GetXwdtUtil {

    public void getNewsType() {
        new GetNewTabReq() {
            @Override
            public void onGetNewsTabSuc(List<NewsTabBean> list) {
                // A null or empty column list reports failure with an empty message and sends no
                // news request.
                if (list == null || list.isEmpty()) {
                    onGetNewsDataFail("");
                    return;
                }
                new GetNewsReq() {
                    @Override
                    public void onGetNewsDataSuc(NewsBean bean) {
                        // GetXwdtUtil.this is needed because the anonymous GetNewsReq declares
                        // methods with the same names, which would otherwise call themselves.
                        GetXwdtUtil.this.onGetNewsDataSuc(bean);
                    }

                    @Override
                    public void onGetNewsDataFail(String t) {
                        GetXwdtUtil.this.onGetNewsDataFail(t);
                    }
                }.getNews(list.get(indexOfYbdt(list)).getColId(), 1);
            }

            @Override
            public void onGetPrecisesDataFail(String t) {
                // A failed column request is passed on as a news failure with the same message.
                onGetNewsDataFail(t);
            }
        }.getTab();
    }

    /**
     * 医保动态栏目的位置，没有时为0
     */
    public static int indexOfYbdt(List<NewsTabBean> columns) {
        // Example: column ids [A, YBDT] give 1 and [A, B] give 0; an empty list also gives 0,
        // which getNewsType rules out before calling.
        for (int i = 0; i < columns.size(); i++) {
            if (GetNewsReq.TYPE_YBDT.equals(columns.get(i).getColId())) {
                return i;
            }
        }
        return 0;
    }

    public abstract void onGetNewsDataSuc(NewsBean newsBean);

    public abstract void onGetNewsDataFail(String errorMsg);
}
