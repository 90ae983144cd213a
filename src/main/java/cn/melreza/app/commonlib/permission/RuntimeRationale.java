/*
 * Before the permission library asks again for permissions that were denied before, shows a dialog
 * naming them. The names are made readable and joined with "、". The positive button resumes the
 * request through the executor and the negative button cancels it.
 */
package cn.melreza.app.commonlib.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.melreza.app.sichuan.R;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 权限被拒绝过后再次申请时的说明：继续则再次申请，取消则按拒绝处理
 */
public class RuntimeRationale implements Rationale<List<String>> {

	@Override
	public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
		List<String> permissionNames = Permission.transformText(context, permissions);
		String message = context.getString(R.string.string_perm_rationale, TextUtils.join("、", permissionNames));

		// Because the dialog cannot be cancelled, back presses and outside taps do nothing, so the
		// dialog only closes through one of the two buttons.
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(R.string.string_perm_title)
				.setMessage(message)
				.setPositiveButton(R.string.string_perm_resume, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executor.execute();
					}
				})
				.setNegativeButton(R.string.string_perm_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executor.cancel();
					}
				})
				.show();
	}
}
