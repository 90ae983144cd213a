/*
 * Shows guide menu entries as icon-and-name rows and forwards a tap on a row to a listener that
 * the host sets. Icons load through GlideUtil, with R.mipmap.menu_default passed as the default
 * image.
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

/**
 * 办事指南
 */

public class BsznAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
	/**
	 * May be null, in which case taps are ignored. The click handler reads this field at tap time,
	 * so a listener set after rows are bound still receives taps.
	 */
	OnBsznClickListenner onBsznClickListenner;
	Context context;

	public void setOnBsznClickListenner(OnBsznClickListenner onBsznClickListenner) {
		this.onBsznClickListenner = onBsznClickListenner;
	}

	public BsznAdapter(Context context, List<MenuData> list) {
		super(R.layout.list_item_bszn, list);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, MenuData item) {
		ImageView iv_lable = helper.getView(R.id.iv_lable);
		GlideUtil.showFitCenter(context, item.getIcon(), iv_lable, R.mipmap.menu_default);
		helper.setText(R.id.tv_name, item.getItemName());

		// A new listener is set on every bind and replaces the one from the view's previous item,
		// so a recycled row reports its current item.
		helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBsznClickListenner != null) {
					onBsznClickListenner.onBsznClicked(item);
				}
			}
		});
	}

	/**
	 * 办事指南点击
	 */
	public interface OnBsznClickListenner {
		void onBsznClicked(MenuData menuData);
	}
}
