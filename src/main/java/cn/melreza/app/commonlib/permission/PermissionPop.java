/*
 * Shows a centered popup with text explaining why a permission is needed. Tapping the acknowledge
 * button closes the popup and then calls the registered listener, which is where the caller starts
 * the real request. The text can be set either before or after the popup builds its views.
 */
package cn.melreza.app.commonlib.permission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.melreza.app.sichuan.R;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 首次申请权限前的用途说明弹窗，点"我知道了"后开始申请
 */
public class PermissionPop extends CenterPopupView {

	/**
	 * Keeps the latest text so onCreate can apply it even when setContent was called before the
	 * views existed.
	 */
	private String des;
	private TextView mTvContent;
	private OnKnowClickedListenner mOnKnowClickedListenner;

	public PermissionPop(@NonNull Context context, String des) {
		super(context);
		this.des = des;
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.pop_permission;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		mTvContent = findViewById(R.id.tv_permission_content);
		mTvContent.setText(des);
		findViewById(R.id.tv_permission_know).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the listener runs; if no listener is set, the tap
				// only closes it.
				dismiss();
				if (mOnKnowClickedListenner != null) {
					mOnKnowClickedListenner.onKnowClicked();
				}
			}
		});
	}

	/**
	 * 说明文字
	 */
	public void setContent(String content) {
		this.des = content;
		// mTvContent stays null until onCreate runs, so an early call only updates des and the
		// text appears once the view is built.
		if (mTvContent != null) {
			mTvContent.setText(content);
		}
	}

	public void setmOnKnowClickedListenner(OnKnowClickedListenner onKnowClickedListenner) {
		this.mOnKnowClickedListenner = onKnowClickedListenner;
	}

	public interface OnKnowClickedListenner {
		void onKnowClicked();
	}
}
