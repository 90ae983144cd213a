/*
 * Binds each MenuData to a grid cell showing its name and an icon loaded through GlideUtil from
 * the item's icon value, with a default menu image passed along. A tap on the cell's container
 * hands the bound item to the registered sub-item listener. ServiceAdapter uses that listener to
 * forward clicks to its own.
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

public class ServiceSubItemAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

    public void setOnSubItemClickListenner(OnSubItemClickListenner onSubItemClickListenner) {
        this.onSubItemClickListenner = onSubItemClickListenner;
    }

    OnSubItemClickListenner onSubItemClickListenner;
    Context context;
    public ServiceSubItemAdapter(Context context, List<MenuData> data) {
        super(R.layout.list_item_subservice,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper,MenuData item) {
        helper.setText(R.id.tv_lable,item.getItemName());
        ImageView imageView=helper.getView(R.id.iv_lab);
        GlideUtil.show(context,item.getIcon(),imageView,R.mipmap.menu_default);
        // A new click listener is attached on each bind and captures this position's item,
        // replacing any listener left on a recycled view.
        helper.getView(R.id.rl_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onSubItemClickListenner!=null){
                    onSubItemClickListenner.onSubItemClicked(item);
                }
            }
        });
    }

    public interface OnSubItemClickListenner{
        void onSubItemClicked(MenuData menuData);
    }
}
