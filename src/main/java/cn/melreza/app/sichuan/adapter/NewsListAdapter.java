/*
 * Shows news rows with a title and a release time formatted by StringUtils.transferLongToDateYM,
 * and forwards taps on a row to an optional OnItemClickedListenner, which can also be read back
 * through its getter.
 */
package cn.melreza.app.sichuan.adapter;

import android.view.View;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.NewsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.StringUtils;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean.ListBean, BaseViewHolder> {
    public OnItemClickedListenner getOnItemClickedListenner() {
        return onItemClickedListenner;
    }

    public void setOnItemClickedListenner(OnItemClickedListenner onItemClickedListenner) {
        this.onItemClickedListenner = onItemClickedListenner;
    }

    OnItemClickedListenner onItemClickedListenner;
    public NewsListAdapter(List<NewsBean.ListBean> data) {
        super(R.layout.list_item_news, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTtl());
        helper.setText(R.id.subtitle, StringUtils.transferLongToDateYM(Long.valueOf(item.getRlsTime())));
        // The item is final so the click handler can capture it; each bind replaces the handler,
        // keeping a recycled row tied to its current item.
        helper.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=onItemClickedListenner){
                    onItemClickedListenner.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickedListenner{
        void onItemClick(NewsBean.ListBean item);
    }
}
