/*
 * Binds each case record to a list row: the business description, a status label and colour chosen
 * from the chkStas code, the creator name, a masked certificate number and the creation time. An
 * exception during binding is printed, and the row keeps whatever was set before it.
 */
package cn.melreza.app.sichuan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.WdbjBean;
import cn.melreza.app.sichuan.util.SensitiveInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的办件
 */
public class BanJianAdapter extends BaseQuickAdapter<WdbjBean.ListBean, BaseViewHolder> {

	public BanJianAdapter() {
		super(R.layout.list_item_banjian);
	}

	@Override
	protected void convert(BaseViewHolder helper, WdbjBean.ListBean item) {
		try {
			helper.setText(R.id.tv_type, item.getBizDscr());
			TextView tv_status = helper.getView(R.id.tv_status);
			String chkStas = item.getChkStas();
			// Code "0" gives a blue pending label, "2" a green approved label, and "1", "3" and
			// "-1" red labels. Any other value, null included, sets neither text nor colour, so a
			// recycled row can keep the previous item's status.
			if ("0".equals(chkStas)){
				tv_status.setText("待审核");
				tv_status.setTextColor(Color.parseColor("#3B71E8"));
			}else if ("2".equals(chkStas)){
				tv_status.setText("审核通过");
				tv_status.setTextColor(Color.parseColor("#00B478"));
			}else if ("1".equals(chkStas)){
				tv_status.setText("已审核");
				tv_status.setTextColor(Color.parseColor("#DB4D4D"));
			}else if ("3".equals(chkStas)){
				tv_status.setText("审核不通过");
				tv_status.setTextColor(Color.parseColor("#DB4D4D"));
			}else if ("-1".equals(chkStas)){
				tv_status.setText("已撤销");
				tv_status.setTextColor(Color.parseColor("#DB4D4D"));
			}

			helper.setText(R.id.tv_name, item.getCrterName());
			// A null or empty certno clears tv_cerno, so a recycled row keeps no earlier number;
			// otherwise only the masked number is shown.
			if (!TextUtils.isEmpty(item.getCertno())) {
				helper.setText(R.id.tv_cerno, SensitiveInfoUtils.idEncrypt(item.getCertno()));
			} else {
				helper.setText(R.id.tv_cerno, "");
			}
			helper.setText(R.id.tv_time, item.getCrteTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
