/*
 * Shows frequently used menu functions as rows, each with an icon loaded by Glide from getIcon and
 * a title from getItemName.
 */
package cn.melreza.app.sichuan.adapter;

import android.widget.ImageView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MenuData;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页常用的功能
 */
public class HomeHotSearchAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

	public HomeHotSearchAdapter(List<MenuData> data) {
		super(R.layout.rv_home_hot_search_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MenuData item) {
		ImageView iv_function = helper.getView(R.id.iv_function);
		// Glide is tied to the adapter's mContext, so image loads follow that context's lifecycle.
		Glide.with(mContext).load(item.getIcon()).into(iv_function);
		helper.setText(R.id.tv_title, item.getItemName());
	}
}
