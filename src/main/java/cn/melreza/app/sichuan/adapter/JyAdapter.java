/*
 * Fills a list of MenuData rows with an icon, loaded with a fallback image, and a title, and
 * reports taps on a row's container to an optional OnSubItemClickedListenner with that row's item.
 */
package cn.melreza.app.sichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MenuData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import java.util.List;

public class JyAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
    Context context;

    public void setOnSubItemClickedListenner(OnSubItemClickedListenner onSubItemClickedListenner) {
        OnSubItemClickedListenner = onSubItemClickedListenner;
    }

    OnSubItemClickedListenner OnSubItemClickedListenner;
    public JyAdapter(Context context, List<MenuData> data) {
        super(R.layout.list_item_jy, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuData item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        GlideUtil.showFitCenter(context, item.getIcon(), icon, R.mipmap.jylist_icon);
        helper.setText(R.id.tv_maintitle, item.getItemName());
        // A new click handler is set on every bind, so a recycled row reports the item it
        // currently shows; the listener field is read only when tapped, so it may be set after
        // binding.
        helper.getView(R.id.rl_containner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(OnSubItemClickedListenner!=null){
                    OnSubItemClickedListenner.onItemCLicked(item);
                }

            }
        });
    }

    public interface OnSubItemClickedListenner{
        void onItemCLicked(MenuData item);
    }
}
