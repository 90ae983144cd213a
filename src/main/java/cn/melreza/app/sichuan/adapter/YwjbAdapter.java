/*
 * Shows menu entries as rows with an icon and a name, loading the icon through GlideUtil from the
 * item's icon value with a default menu image passed along. A tap on the row container reports the
 * bound MenuData to the registered listener.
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

public class YwjbAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {


    public void setOnYwjbClickedListenner(OnYwjbClickedListenner onYwjbClickedListenner) {
        this.onYwjbClickedListenner = onYwjbClickedListenner;
    }

    OnYwjbClickedListenner onYwjbClickedListenner;

    Context context;
    public YwjbAdapter(Context context, List<MenuData> data) {
        super(R.layout.list_item_ywjb,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuData item) {
        ImageView imageView=helper.getView(R.id.iv_lalb);
        GlideUtil.show(context,item.getIcon(),imageView,R.mipmap.menu_default);

        helper.setText(R.id.tv_fucnamme,item.getItemName());
        helper.getView(R.id.rl_containe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnYwjbClickedListenner must
                // be called before any row can be tapped.
                onYwjbClickedListenner.onYwjbClicked(item);
            }
        });
    }

    public interface OnYwjbClickedListenner{
        void onYwjbClicked(MenuData menu);
    }
}
