/*
 * Shows system messages using one of two row layouts, chosen by the item type that the multi-item
 * base adapter reads from each SysMsgBean.
 */
package cn.melreza.app.sichuan.adapter;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.SysMsgBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysMsgAdapter extends BaseMultiItemQuickAdapter<SysMsgBean, BaseViewHolder> {
    public SysMsgAdapter(List<SysMsgBean> data) {
        super(data);
        // Types 0 and 1 are registered here, before any row is created, so the base adapter can
        // look up the layout for each item's type.
        addItemType(0, R.layout.list_item_msg_type_zero);
        addItemType(1,R.layout.list_item_msg_type_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgBean item) {
        helper.getItemViewType();
    }
}
