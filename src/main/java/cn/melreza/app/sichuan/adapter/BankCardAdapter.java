/*
 * Feeds a list of strings into list_item_bank rows. Each row shows the layout as inflated, with no
 * per-item data written into it.
 */
package cn.melreza.app.sichuan.adapter;

import cn.melreza.app.sichuan.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public BankCardAdapter(List<String> list) {
		super(R.layout.list_item_bank, list);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {

	}
}
