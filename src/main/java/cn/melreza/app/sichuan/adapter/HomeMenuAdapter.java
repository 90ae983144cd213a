/*
 * Binds a grid of home menu cells from a list of MenuData, loading each icon through GlideUtil
 * with a default image and setting its name. Taps go to one OnSubItemClickedListenner, which is
 * read at click time, so a listener set after binding still receives them. The final position is
 * drawn as a fixed more cell instead of its item's data.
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

public class HomeMenuAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
    Context context;

    public void setOnSubItemClickedListenner(OnSubItemClickedListenner onSubItemClickedListenner) {
        OnSubItemClickedListenner = onSubItemClickedListenner;
    }

    OnSubItemClickedListenner OnSubItemClickedListenner;
    public HomeMenuAdapter(Context context, List<MenuData> data) {
        super(R.layout.home_ser_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuData item) {
        try {
            View itemView = helper.getView(R.id.rl_item);
            // the last cell is always the "more" entry
            if (helper.getAdapterPosition() == mData.size() - 1) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.home_more);
                helper.setText(R.id.tv_name, "更多");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (null != OnSubItemClickedListenner){
                            OnSubItemClickedListenner.onMoreClicked();
                        }

                    }
                });
                // Returning here skips the normal binding below, which would otherwise overwrite
                // the more icon, text and click handler.
                return;
            }

            ImageView icon = helper.getView(R.id.iv_icon);
            GlideUtil.showFitCenter(mContext, item.getIcon(), icon, R.mipmap.menu_default);
            helper.setText(R.id.tv_name, item.getItemName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null!=OnSubItemClickedListenner){
                        OnSubItemClickedListenner.onSerClicked(item);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnSubItemClickedListenner{
        void onSerClicked(MenuData menuData);
        void onMoreClicked();
    }
}
