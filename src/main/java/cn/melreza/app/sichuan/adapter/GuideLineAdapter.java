/*
 * Expandable list of guide sections. A title row expands or collapses its children when tapped. A
 * guide row shows its content text and registers the content view for the adapter's child-click
 * callback.
 */
package cn.melreza.app.sichuan.adapter;

import android.util.Log;
import android.view.View;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.Guide;
import cn.melreza.app.sichuan.model.GuideTitle;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 前期准备
 */
public class GuideLineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	public static final int TYPE_TITLE = 0;
	public static final int TYPE_GUIDE = 1;

	public GuideLineAdapter(List<MultiItemEntity> data) {
		super(data);

		addItemType(TYPE_TITLE, R.layout.list_item_title);
		addItemType(TYPE_GUIDE, R.layout.list_item_guide);
	}

	@Override
	protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
		switch (helper.getItemViewType()) {
			case TYPE_TITLE:
				// These casts rely on each item reporting a matching type: a GuideTitle must
				// return TYPE_TITLE (0) and a Guide must return TYPE_GUIDE (1), otherwise the cast
				// throws ClassCastException.
				final GuideTitle guideTitle = (GuideTitle) item;
				helper.setText(R.id.title, guideTitle.getTitle());
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Read at tap time, so the position stays correct after earlier sections
						// expand or collapse and shift the rows.
						int pos = helper.getAdapterPosition();
						Log.e("collsp", "Level 0 item pos: " + pos);
						if (guideTitle.isExpanded()) {
							collapse(pos, false);
						} else {
							expand(pos);
						}
					}
				});
				break;
			case TYPE_GUIDE:
				Guide guide = (Guide) item;
				helper.setText(R.id.content, guide.getContent());
				helper.addOnClickListener(R.id.content);
				break;
		}
	}
}
