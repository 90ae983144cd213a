/*
 * City list whose row text turns blue for the city with the same name as selectedCity;
 * setSelectedCity changes the selection and redraws every row. A tap passes the city and its
 * adapter position to the listener, and the host decides whether to call setSelectedCity.
 */
package cn.melreza.app.sichuan.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.CityBean;
import cn.melreza.app.sichuan.ui.ChooseCityActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 城市Adapter
 */
public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

	/**
	 * Starts as ChooseCityActivity.DEFAULT_CITY and must stay non-null, because convert calls
	 * getCityName on it. Matching is by name, so two entries with equal names both appear
	 * selected.
	 */
	public CityBean selectedCity = ChooseCityActivity.DEFAULT_CITY;       //选中的城市

	public OnCityClickedListenner onCityClickedListenner;

	public CityAdapter(List<CityBean> list) {
		super(R.layout.list_item_city, list);
	}

	public void setOnCityClickedListenner(OnCityClickedListenner onCityClickedListenner) {
		this.onCityClickedListenner = onCityClickedListenner;
	}

	/**
	 * 设置选中的城市并刷新展示
	 */
	public void setSelectedCity(CityBean city) {
		selectedCity = city;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(final BaseViewHolder helper, final CityBean item) {
		TextView tv_city = helper.getView(R.id.tv_city);
		tv_city.setText(item.getCityName());

		if (selectedCity.getCityName().equals(item.getCityName())) {       //选中状态改变颜色
			tv_city.setTextColor(Color.parseColor("#3B71E8"));
		} else {
			tv_city.setTextColor(Color.parseColor("#303133"));
		}

		helper.setOnClickListener(R.id.rl_city, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCityClickedListenner != null) {
					// The position is read at tap time rather than captured at bind time, so it
					// reflects any moves since the row was bound.
					onCityClickedListenner.onCityClicked(item, helper.getAdapterPosition());
				}
			}

		});
	}

	/**
	 * 城市选中监听器
	 */
	public interface OnCityClickedListenner {
		void onCityClicked(CityBean cityBean, int position);
	}

}
