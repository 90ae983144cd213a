/*
 * Wraps runtime permission requests and routes each outcome into callbacks that a subclass
 * implements. getPermissionGroups asks through PermissionX and calls onGetAllPermissionSuc only
 * when every permission is granted, otherwise onPermissDenied. getPermissions and the intro-dialog
 * flow ask through AndPermission and attach the getRationale result when needShowRational is true.
 * On an AndPermission denial, onHasAlwayDenied runs before onPermissDenied if a permission was
 * denied with no further prompting, and a toast tells the user what to do. Both public request
 * methods return this so calls can be chained.
 */
package cn.melreza.app.commonlib.permission;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

/**
 * 权限申请的工具抽象类
 */
public abstract class PermissionManager {

	/**
	 * welcomeActivity 权限申请的请求码
	 */
	public static final int WELCOMEACTIVITY_REQUESTCODE = 100;

	/**
	 * 获取请求码
	 */
	protected abstract int getRequestCode();

	/**
	 * 所有权限申请成功回调方法
	 *
	 * @param grantedPermissions 申请到的权限
	 */
	protected abstract void onGetAllPermissionSuc(List<String> grantedPermissions);

	/**
	 * 部分权限未申请到回调方法
	 *
	 * @param deniedPermissions 未申请到的权限
	 */
	protected abstract void onPermissDenied(List<String> deniedPermissions);

	/**
	 * 被拒绝了不再弹出,则弹出需要手动到设置界面打开权限的dialog。注意是被拒绝了不再弹出，不是单纯的被拒绝了,该方法在onPermissDenied之前被调用
	 *
	 * @param deniedPermissions 未申请到的权限
	 */
	protected void onHasAlwayDenied(Context context, List<String> deniedPermissions) {
	}

	/**
	 * Set by getPermissions only when it receives a non-null context.
	 */
	Context context;

	/**
	 * Defaults to true. Call setNeedShowRational before a request to change whether AndPermission
	 * gets a rationale; getPermissionGroups does not consult this flag.
	 */
	boolean needShowRational = true;

	/**
	 * 是否开启说明
	 *
	 * @param needShowRational
	 */
	public void setNeedShowRational(boolean needShowRational) {
		this.needShowRational = needShowRational;
	}

	/**
	 * 初始得到回调
	 */
	public PermissionManager getPermissionGroups(Context context, String des, String... permissionGroups){
		// PermissionX needs a FragmentActivity, so any other Context type makes this cast throw
		// ClassCastException.
		PermissionX.init((FragmentActivity) context).permissions(permissionGroups).request(new RequestCallback() {
			@Override
			public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
				if (allGranted) {
					onGetAllPermissionSuc(grantedList);
				} else {
					onPermissDenied(deniedList);
				}
			}
		});
		// The result arrives later through onResult, so the returned instance carries no outcome
		// yet.
		return this;
	}

	/**
	 * 显示首次使用申请的dialog
	 */
	private void showIntroUseDialog(Context context, String des, String[]... permissionGroups) {
		// The request starts only after the user taps the dialog's button. The popup cannot be
		// dismissed by dragging, by touching outside or by pressing back, so the button is the
		// only way forward.
		PermissionPop dialog = new PermissionPop(context, des);
		dialog.setmOnKnowClickedListenner(new PermissionPop.OnKnowClickedListenner() {
			@Override
			public void onKnowClicked() {
				startApplyPermission(context, permissionGroups);
			}
		});
		dialog.setContent(des);
		new XPopup.Builder(context)
				.enableDrag(false)
				.dismissOnTouchOutside(false)
				.dismissOnBackPressed(false)
				.asCustom(dialog)
				.show();
	}

	/**
	 * 开启申请权限流程
	 */
	private void startApplyPermission(final Context context, String[][] permissionGroups) {
		PermissionRequest request = AndPermission.with(context)
				.runtime()
				.permission(permissionGroups);

		if (needShowRational) {
			request.rationale(getRationale());        //说明
		}

		request.onGranted(new Action<List<String>>() {                            //获权限成功
			@Override
			public void onAction(List<String> permissions) {
				onGetAllPermissionSuc(permissions);
			}
		})
				.onDenied(new Action<List<String>>() {                        //获权限失败
					@Override
					public void onAction(List<String> permissions) {
						// Runs onHasAlwayDenied before onPermissDenied, so a subclass can show a
						// go-to-settings prompt before it handles the denial.
						if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {                //被拒绝了不再弹出,则弹出需要手动到设置界面打开权限的dialog
							onHasAlwayDenied(context, permissions);
							Toast.makeText(context, "权限获取失败，请到设置页面中打开权限", Toast.LENGTH_SHORT).show();
							onPermissDenied(permissions);
						} else {
							Toast.makeText(context, "权限获取失败，请授予权限后重试", Toast.LENGTH_SHORT).show();
							onPermissDenied(permissions);
						}

					}
				}).start();
	}

	/**
	 * 申请权限
	 */
	public PermissionManager getPermissions(final Context context, String... permissionGroups) {

		// With a null context nothing is requested and no callback ever fires, but the method
		// still returns this.
		if (context != null) {
			this.context = context;

			PermissionRequest request = AndPermission.with(context)
					.runtime()
					.permission(permissionGroups);

			if (needShowRational) {
				request.rationale(getRationale());        //说明
			}

			request.onGranted(new Action<List<String>>() {
				@Override
				public void onAction(List<String> permissions) {
					onGetAllPermissionSuc(permissions);
				}
			})
					.onDenied(new Action<List<String>>() {
						@Override
						public void onAction(List<String> permissions) {
							// Here onPermissDenied runs before the toast, whereas the intro-dialog
							// flow shows the toast first.
							if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
								onHasAlwayDenied(context, permissions);
								onPermissDenied(permissions);
								Toast.makeText(context, "权限获取失败，请到设置页面中打开权限", Toast.LENGTH_SHORT).show();
							} else {
								// An exception while showing the toast is printed and swallowed,
								// so onPermissDenied is still reached.
								try {
									Toast.makeText(context, "权限获取失败，请授予权限后重试", Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
								onPermissDenied(permissions);
							}

						}
					}).start();
		}

		return this;
	}

	/**
	 * 禁用首次使用说明
	 */
	private void setPermission() {
	}

	/**
	 * 说明
	 *
	 * @return 说明的监听器
	 */
	protected Rationale<List<String>> getRationale() {
		// Subclasses can override this to supply their own rationale. The default is a new
		// RuntimeRationale on each call.
		return new RuntimeRationale();
	}
}
