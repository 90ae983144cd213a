/*
 * Draws a vertical timeline of string items. The connector line is hidden above the first row and
 * below the last, so the line starts and ends at a dot. The row at position 2 is highlighted in
 * blue.
 */
package cn.melreza.app.sichuan.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.widget.MsgView;

/**
 * 我的办件详情适配器
 */
public class BanJianDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	public BanJianDetailAdapter() {
		super(R.layout.list_item_bid_detail);
	}

	@Override
	protected void convert(BaseViewHolder helper, String item) {

		View line_top = helper.getView(R.id.line_top);
		View line_bottom = helper.getView(R.id.line_bottom);
		TextView tv_date = helper.getView(R.id.tv_date);
		TextView tv_time = helper.getView(R.id.tv_time);
		TextView tv_status = helper.getView(R.id.tv_status);
		MsgView mv_dot = helper.getView(R.id.mv_dot);

		// In a one-item list position 0 is also the last position, but only this first branch
		// runs, so that row's bottom line stays visible.
		if (helper.getLayoutPosition() == 0) {
			line_top.setVisibility(View.INVISIBLE);
			line_bottom.setVisibility(View.VISIBLE);
		} else if (helper.getLayoutPosition() == mData.size() - 1) {
			line_top.setVisibility(View.VISIBLE);
			line_bottom.setVisibility(View.INVISIBLE);
		} else {
			line_top.setVisibility(View.VISIBLE);
			line_bottom.setVisibility(View.VISIBLE);
		}

		// Only position 2 is coloured #3B71E8. Every other row is reset to #303133, so a recycled
		// view does not keep the highlight.
		if (helper.getLayoutPosition() == 2) {
			tv_date.setTextColor(Color.parseColor("#3B71E8"));
			tv_time.setTextColor(Color.parseColor("#3B71E8"));
			tv_status.setTextColor(Color.parseColor("#3B71E8"));
			mv_dot.setBackgroundColor(Color.parseColor("#3B71E8"));
		} else {
			tv_date.setTextColor(Color.parseColor("#303133"));
			tv_time.setTextColor(Color.parseColor("#303133"));
			tv_status.setTextColor(Color.parseColor("#303133"));
			mv_dot.setBackgroundColor(Color.parseColor("#303133"));
		}

	}
}
