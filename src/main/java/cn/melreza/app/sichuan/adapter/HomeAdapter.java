/*
 * Binds strings to test_brvah_layout rows. It starts with a null list and writes no item data into
 * the views.
 */
package cn.melreza.app.sichuan.adapter;

import cn.melreza.app.sichuan.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public HomeAdapter() {
		super(R.layout.test_brvah_layout,null);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {

	}
}
