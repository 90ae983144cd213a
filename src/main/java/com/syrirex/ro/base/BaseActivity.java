/*
 * Base for the app's activities. onCreate goes full screen, inflates the subclass layout,
 * registers with EventBus, then runs initPresenter, initLoading and initView in that order;
 * onDestroy unregisters and tears the dialogs down. It keeps at most one loading dialog, one
 * notice dialog and one bottom sheet, and a new notice dialog or sheet replaces the shown one. For
 * WebView uploads, initFileChooserCallBack builds a callback that stores the page's ValueCallback
 * and opens the camera or a file picker; onActivityResult routes the result by request code to a
 * handler that hands the Uris back and clears the stored callback.
 */
package com.syrirex.ro.base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrirex.ro.callback.DialogListener;
import com.syrirex.ro.callback.OpenFileChooserCallBack;
import com.syrirex.ro.event.EventBusEvent;
import com.syrirex.ro.event.EventBusUtils;
import com.syrirex.ro.utils.ActivityUtils;
import com.syrirex.ro.utils.AdaptScreenUtils;
import com.syrirex.ro.utils.KeyboardUtils;
import com.syrirex.ro.utils.ScreenUtils;
import com.syrirex.ro.utils.TakePhotoUtils;
import com.syrirex.ro.utils.ToastUtils;
import com.syrirex.ro.view.LoadingDialog;
import com.syrirex.ro.view.NoticeDialog;
import com.syrirex.ro.view.bottomsheet.BottomSheetBean;
import com.syrirex.ro.view.bottomsheet.BottomSheetDlg;
import com.syrirex.ro.view.bottomsheet.BottomSheetListener;
import com.syrirex.sdk.R;

import java.util.List;

/**
 * Activity基类.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Set to this in onCreate before any init hook runs, so subclasses can use it in initPresenter
	 * and initView.
	 */
	protected Context mContext;
	public LoadingDialog loadingDialog = null;
	public NoticeDialog noticeDialog = null;

	public BottomSheetDlg sheetDlg;

	/** webview文件打开回调业务 */
	public OpenFileChooserCallBack openFileChooserCallBack;
	/**
	 * Pending WebView upload callback, stored when the chooser opens; the result handlers deliver
	 * to it once and then null it.
	 */
	public ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * Uri from TakePhotoUtils.takePhoto for the current capture; used as the result when the
	 * camera returns no data.
	 */
	public Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ScreenUtils.setFullscreen(this, true, true);
		// The layout is set before initPresenter and initView, so findViewById works in both, and
		// initLoading runs before initView so initView can already call showLoadingDialog.
		setContentView(getLayoutId());
		EventBusUtils.register(this);
		initPresenter();
		initLoading();
		initView();
	}

	public void initLoading(){
		loadingDialog = new LoadingDialog(this);
	}

	/**
	 * 初始化头部
	 * @param title 标题
	 * @param showBack 是否显示返回
	 */
	public void initTopBar(String title,boolean showBack){
		// Either view may be absent from a subclass layout; the null checks make that part a
		// no-op. With showBack false the back area's visibility is left as the layout sets it.
		TextView tvtitle = findViewById(R.id.tv_topbar_title);
		if(tvtitle != null){
			tvtitle.setText(title);
		}

		if(showBack){
			RelativeLayout rl_top_left = findViewById(R.id.rl_top_left);
			if(rl_top_left != null){
				rl_top_left.setVisibility(View.VISIBLE);
				rl_top_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finishCurrentActivity();
					}
				});
			}
		}

	}

	public abstract int getLayoutId();

	public abstract void initView();

	public void initPresenter(){}

	@Override
	public Resources getResources() {

		// Every resource lookup goes through this, scaling against a design width of 720 via
		// AdaptScreenUtils.
		return AdaptScreenUtils.adaptWidth(super.getResources(), 720);
	}



	/**
	 * 跳转
	 *
	 * @param activity
	 */
	public void startActivity(Class<? extends Activity> activity,boolean isFinishCurrent) {
		startActivity(activity, null,isFinishCurrent);
	}

	/**
	 * 跳转
	 *
	 * @param activity
	 * @param bundle
	 */
	public void startActivity(Class<? extends Activity> activity, Bundle bundle,boolean isFinishCurrent) {
		Intent intent = new Intent(this, activity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		ActivityUtils.startActivity(intent);

		// The next activity is started first and the current one is finished after, so with
		// isFinishCurrent true the screen is replaced rather than stacked.
		if(isFinishCurrent){
			finishCurrentActivity();
		}

	}

	/**
	 * 结束当前Activity
	 */
	public void finishCurrentActivity() {
		// Skips the finish when the activity is already finishing, so a double tap on back or
		// repeated calls finish it once.
		if (!this.isFinishing()) {
			ActivityUtils.finishActivity(this);
		}
	}

	/**
	 * 结束指定Activity
	 */
	public void finishSpecificActivity(Class<? extends Activity> clz) {
		ActivityUtils.finishActivity(clz);
	}

	/**
	 * Toast提示
	 *
	 * @param content
	 */
	public void showToast(String content) {
		ToastUtils.showShort(content);
	}

	/**
	 * 图片路径转bitmap
	 */
	public Bitmap stringPathToBitmap(String imgPath){

		// Null or empty path gives null without touching the file system; BitmapFactory.decodeFile
		// also returns null when the file cannot be decoded, so callers must check.
		if (TextUtils.isEmpty(imgPath)){
			return null;
		}

		return BitmapFactory.decodeFile(imgPath);
	}

	/**
	 * 显示loading dialog
	 */
	public void showLoadingDialog() {
		try {
			// Nothing happens if the dialog is already showing, so a second call neither re-shows
			// it nor changes its message; exceptions are printed, not thrown.
			if (loadingDialog != null && !isFinishing() &&!loadingDialog.isShowing()) {

				loadingDialog.setMessage(getString(R.string.loading));
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示loading dialog 带文字
	 * @param msg
	 */
	public void showLoadingDialog(String msg) {
		try {
			if (loadingDialog != null && !isFinishing() &&!loadingDialog.isShowing()) {

				loadingDialog.setMessage(msg);
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏loading dialog
	 */
	public void hideLoadingDialog() {
		try {
			// Dismisses only a showing dialog of a live activity; otherwise a silent no-op.
			if (loadingDialog != null && !this.isFinishing() &&loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示弹窗不带取消按钮.
	 *
	 * @param text
	 *            文字内容
	 */
	public void showNoticeDlg(String text) {
		showNoticeDlg(text, false, null);
	}

	/**
	 * 显示提示弹窗带取消按钮
	 * @param text
	 * @param dlg
	 */
	public void showNoticeDlg(String text, final DialogListener dlg) {
		showNoticeDlg(text, true, dlg);
	}

	/**
	 * 显示提示弹窗
	 *
	 * @param text
	 *            文字内容
	 * @param showCancel
	 *            是否显示取消按钮
	 * @param dlg
	 */
	public void showNoticeDlg(String text, boolean showCancel, final DialogListener dlg) {
		showNoticeDlg(text, showCancel, null, dlg);
	}

	/**
	 * 显示提示弹窗
	 *
	 * @param text
	 *            文字内容
	 * @param showCancel
	 *            是否显示取消按钮
	 * @param submitText
	 *            提交按钮，不传默认确定
	 * @param dlg
	 *            回调
	 */
	public void showNoticeDlg(String text, boolean showCancel, String submitText, final DialogListener dlg) {
		showNoticeDlg(text, showCancel, submitText, null, null, dlg);
	}

	/**
	 * 显示提示弹窗
	 *
	 * @param text
	 *            文字内容
	 * @param showCancel
	 *            是否显示取消按钮
	 * @param submitText
	 *            提交按钮，不传默认确定
	 * @param axisX
	 *            x轴偏移量，单位dp
	 * @param axisY
	 *            y轴偏移量，单位dp
	 * @param dlg
	 */
	public void showNoticeDlg(String text, boolean showCancel, String submitText, Integer axisX, Integer axisY, final DialogListener dlg) {

		// Other overloads reach this one with axisX and axisY null and submitText null when not
		// given. A showing notice dialog is cancelled and a fresh NoticeDialog built, so only the
		// newest text and listener stay active. The setters run before initView and the content
		// and submit text after it.
		if (isFinishing()) {
			return;
		}
		try {
			if (noticeDialog != null && noticeDialog.isShowing()) {
				noticeDialog.cancelDialog();
			}
			noticeDialog = null;
			noticeDialog = new NoticeDialog(this);
			noticeDialog.isShowCancel(showCancel).setOnClickListener(dlg).setAxisX(axisX).setAxisY(axisY).initView()
					.setContent(text).setSubmitText(submitText).showDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 提示弹框增加 打印凭证按钮
	 *
	 * @param text
	 * @param dlg
	 */
	public void showPrintDlg(String text, final DialogListener dlg) {
		if (isFinishing()) {
			return;
		}
		try {
			if (noticeDialog != null && noticeDialog.isShowing()) {
				noticeDialog.cancelDialog();
			}
			noticeDialog = null;
			noticeDialog = new NoticeDialog(this);
			// Same replace-then-build steps as showNoticeDlg, but the cancel button is always
			// shown and relabelled with the print text.
			noticeDialog.isShowCancel(true).setOnClickListener(dlg).initView()
					.setContent(text).setCancelText("打印凭条").showDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示并结束当前页
	 */
	public void showNoticeDlgByFinish(String text){
		if (isFinishing()) {
			return;
		}
		// Single-button dialog whose submit finishes this activity; cancel does nothing.
		showNoticeDlg(text, false, new DialogListener() {
			@Override
			public void onSubmit() {
				finishCurrentActivity();
			}

			@Override
			public void onCancel() {

			}
		});
	}

	/**
	 * 隐藏提示弹窗
	 */
	public void cancelNoticeDlg() {

		if(isFinishing()){
			return;
		}

		try {
			if (noticeDialog != null) {
				noticeDialog.cancelDialog();
				// The listener is cleared after cancelling so the dropped dialog no longer refers
				// to the caller's callback.
				noticeDialog.setOnClickListener(null);
			}
			noticeDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取dialog
	 */
	public NoticeDialog getNoticeDialog() {
		// Lazily creates a dialog without calling initView; the same instance is returned until a
		// show call replaces it or cancelNoticeDlg clears it.
		if (noticeDialog == null) {
			noticeDialog = new NoticeDialog(this);
		}
		return noticeDialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the activity leaves the foreground.
		KeyboardUtils.hideSoftInput(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the EventBus registration in onCreate.
		EventBusUtils.unregister(this);
		hideLoadingDialog();
		loadingDialog = null;
		cancelNoticeDlg();
	}

	public void showBottomSheetDlg(List<BottomSheetBean> dataList, BottomSheetListener listener){
		// No title is passed to the sheet.
		showBottomSheetDlg(null,dataList,listener);
	}

	public void showBottomSheetDlg(String title,List<BottomSheetBean> dataList, BottomSheetListener listener){
		if (isFinishing()) {
			return;
		}
		try {
			// A showing sheet is cancelled and replaced, so only one sheet and its listener are
			// live at a time.
			if (sheetDlg != null && sheetDlg.isShowing()) {
				sheetDlg.cancelDialog();
			}
			sheetDlg = null;
			sheetDlg = new BottomSheetDlg(this,dataList,listener);
			sheetDlg.setDlgTitle(title);
			sheetDlg.showDialog();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/** 获得一个回调接口处理WEBVIEW 文件上传 开始 */

	public void initFileChooserCallBack(){
		// openFileChooserCallBack stays null until this runs, so a subclass must call it before
		// handing the callback to its WebView client. The ValueCallback is stored first; if params
		// is null nothing is launched and the callback stays pending.
		openFileChooserCallBack = new OpenFileChooserCallBack() {
			@Override
			public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
				mUploadCallbackAboveL = filePathCallback;
				if(params != null){
					//允许html设置, input属性中选择哪种类型.
					//为null或者数组空, 就是支持全部文件类型
					String[] acceptTypes = params.getAcceptTypes();
					// 是否可以拍摄
					boolean captureEnabled = params.isCaptureEnabled();

					// When the input asks for capture, the camera writes to a new <millis>.jpg
					// whose Uri replaces photoUri; otherwise the picker opens with the accept
					// types, and a null or empty array allows all types.
					if (captureEnabled){
						//当选择重置时，照片的路径修改成新的
						photoUri = TakePhotoUtils.takePhoto(BaseActivity.this,System.currentTimeMillis() +".jpg");
					}else {
						// 17: 选择文件请求码
						TakePhotoUtils.gotoSelectFile(BaseActivity.this,TakePhotoUtils.CHOOSE_FILE,acceptTypes);
					}

				}
			}
		};

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera and file picker request codes are handled; other codes get the default
		// handling alone.
		super.onActivityResult(requestCode, resultCode, data);
		// 16: 拍照, 17: 选择文件
		if (requestCode == TakePhotoUtils.TAKE_PHOTO){
			onActivityResultTakePhoto(resultCode, data);
		}else if (requestCode == TakePhotoUtils.CHOOSE_FILE){
			onActivityResultChooseFile(resultCode, data);
		}
	}

	/**
	 * on Activity Result Take Photo
	 * @param resultCode Result Code
	 * @param intent  Intent
	 */
	private void onActivityResultTakePhoto(int resultCode, Intent intent) {
		if (mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent == null || (intent.getDataString() == null && intent.getClipData() == null)) {
				// With no returned Intent, or an empty one, the camera wrote to photoUri, the Uri
				// chosen when the capture was launched, so that Uri is the result.
				results = new Uri[]{photoUri};
			} else {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// Multiple picks arrive as ClipData and fill one slot per item; a data string,
				// when present, then overwrites that with a single Uri. Example: 3 clip items plus
				// a data string gives an array of length 1. A result other than RESULT_OK delivers
				// null.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		// Delivered on every path past the null check, null included, then cleared so the WebView
		// can start a new chooser.
		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}


	/**
	 *
	 * @param resultCode Result Code
	 * @param data Intent
	 */
	private void onActivityResultChooseFile(int resultCode, Intent data) {
		if (mUploadCallbackAboveL == null) {
			return;
		}
		// A cancel still answers the page with null through clearUploadCallback.
		if (resultCode == Activity.RESULT_CANCELED){
			clearUploadCallback();
		}else if (resultCode == Activity.RESULT_OK){
			Uri[] results = null;
			if (data != null) {
				Uri uri = data.getData();
				ClipData clipData = data.getClipData();
				// Same order as the photo path: ClipData fills the array, then a non-null getData
				// Uri replaces it with one element; with no Intent, null is delivered.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (uri != null){
					results = new Uri[]{uri};
				}
			}
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}
	}


	/**
	 * 清除上传js回调内容
	 */
	private void clearUploadCallback(){

		// onReceiveValue(null) tells the WebView the chooser ended with no file.
		if (null != mUploadCallbackAboveL) {
			mUploadCallbackAboveL.onReceiveValue(null);
		}
		mUploadCallbackAboveL = null;

	}

	/** 获得一个回调接口处理WEBVIEW 文件上传 结束 */


	/**********************
	 **** Eventbus start ****
	 **********************/

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainThread(EventBusEvent event) {

	}

	/**
	 * Empty default EventBus handlers that subclasses override; this one runs on a background
	 * thread with priority 1 and also receives the last sticky event on registration.
	 */
	@Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.ASYNC)
	public void onAsync(EventBusEvent event) {

	}

	/**
	 * Runs on a background thread: the poster's thread when that isn't the main thread, otherwise
	 * EventBus's background thread.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onBackgroundThread(EventBusEvent event) {

	}

	/**
	 * Runs synchronously on whatever thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onPostThread(EventBusEvent event) {

	}

	/**********************
	 **** Eventbus end ****
	 **********************/


}
