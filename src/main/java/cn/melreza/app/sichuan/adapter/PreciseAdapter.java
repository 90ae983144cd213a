/*
 * Shows PreciseBean entries as tiles with a title and an image loaded by GlideUtil from the bean's
 * image address, and reports tile taps to an optional OnOPreciseClickedListenner. The constructor
 * also fills imgIds with eight drawable ids, the last three the same.
 */
package cn.melreza.app.sichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.PreciseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import java.util.ArrayList;

public class PreciseAdapter extends BaseQuickAdapter<PreciseBean, BaseViewHolder> {
    private final ArrayList<Integer> imgIds;
    Context context;

    public void setmOnOPreciseClickedListenner(OnOPreciseClickedListenner mOnOPreciseClickedListenner) {
        this.mOnOPreciseClickedListenner = mOnOPreciseClickedListenner;
    }

    OnOPreciseClickedListenner mOnOPreciseClickedListenner;
    public PreciseAdapter(Context context) {
        super(R.layout.rv_item_precise);
        this.context=context;
         imgIds = new ArrayList<>();
        imgIds.add(R.mipmap.pr_type_ybyw);
        imgIds.add(R.mipmap.pr_type_rcyszysx);
        imgIds.add(R.mipmap.pr_type_jbyf);
        imgIds.add(R.mipmap.pr_type_jbzspj);
        imgIds.add(R.mipmap.pr_type_wqsd);
        imgIds.add(R.mipmap.pr_type_ybfzp);
        imgIds.add(R.mipmap.pr_type_ybfzp);
        imgIds.add(R.mipmap.pr_type_ybfzp);

    }

    @Override
    protected void convert(BaseViewHolder helper, final PreciseBean item) {
        // Any exception while setting the text, loading the image or attaching the handler is
        // caught and printed, so one bad item leaves its tile partly bound instead of crashing the
        // list.
        try {
            helper.setText(R.id.tv_menu, item.getTtl());
            ImageView imageView = helper.getView(R.id.iv_menu);
            GlideUtil.show(context, item.getImgUrl(), imageView);
            helper.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is read when the tile is tapped, so one set after binding still
                    // gets the captured item; with none set the tap is ignored.
                    if (null != mOnOPreciseClickedListenner)
                        mOnOPreciseClickedListenner.onPreciseClicked(item);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnOPreciseClickedListenner{
        void onPreciseClicked(PreciseBean item);
    }
}
