/*
 * Renders a list of service groups, each row showing a group title above a nested three-column
 * grid of the group's own menu entries. A tap on any nested entry goes first to that row's
 * ServiceSubItemAdapter callback and then up to the single listener held here. A host therefore
 * registers one listener and receives the tapped MenuData, whichever group it belongs to.
 */
package cn.melreza.app.sichuan.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.decoration.NoScrollerGridLayoutManager;
import cn.melreza.app.sichuan.model.MenuData;
import cn.melreza.app.sichuan.model.ServiceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    public void setOnSerClickedListenenr(OnSerClickedListenenr onSerClickedListenenr) {
        this.onSerClickedListenenr = onSerClickedListenenr;
    }

    /**
     * Receives every nested entry click and may stay null, in which case taps are dropped.
     */
    public OnSerClickedListenenr onSerClickedListenenr;

    Context context;

    public ServiceAdapter(Context context, List<ServiceBean> data) {
        super(R.layout.list_item_service,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        helper.setText(R.id.tv_grouptitle,item.getTitle());
        RecyclerView subitems= helper.getView(R.id.rv_subitem);
        // A new layout manager and sub-adapter are built on every bind, so a recycled row shows
        // only the current group's entries.
        subitems.setLayoutManager(new NoScrollerGridLayoutManager(context,3));
        ServiceSubItemAdapter serviceSubItemAdapter=new ServiceSubItemAdapter(context,item.getServicedata());
        subitems.setAdapter(serviceSubItemAdapter);
        serviceSubItemAdapter.setOnSubItemClickListenner(new ServiceSubItemAdapter.OnSubItemClickListenner() {
            @Override
            public void onSubItemClicked(MenuData menuData) {
                // The field is read when the tap happens, not at bind time, so a listener set
                // after rows are shown still receives clicks.
                if (onSerClickedListenenr!=null){
                    onSerClickedListenenr.onSerClicked(menuData);
                }
            }
        });

    }

    public interface OnSerClickedListenenr{
        void onSerClicked(MenuData menuData);
    }
}
