/*
 * Application subclass that sets up its libraries once at process start and keeps a static
 * reference to itself for code that has no Context.
 */
package cn.melreza.app.sichuan;

import android.content.Context;

import cn.melreza.app.sichuan.util.FontDisplayUtil;

import com.syrirex.sdk.AEYESDKManager;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;

public class MyAppliciation extends BaseAppliciation {

	private static Context mAppliciationContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup, so code running later in onCreate can use
		// getAppliciationContext. Before onCreate runs, the static field is still null.
		mAppliciationContext = this;
		//设置XPopup的默认主色
		XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
		Hawk.init(this).build();
		ToastUtils.init(this, true);      //Toast工具
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		MyHttpUtil.init(30 * 1000, 30 * 1000);
		Logger.addLogAdapter(new AndroidLogAdapter());
		AEYESDKManager.getInstance().init(this);
		FontDisplayUtil.initFontDisplay(this);
		initServer();

	}

	/**
	 * 初始化服务器地址
	 */
	private void initServer() {
		// Runs last in onCreate and points the API layer at BuildConfig.SERVER_URL with the
		// DEBUG_SERVER flag; both values are fixed at build time.
		ApiConfig.init(BuildConfig.SERVER_URL, BuildConfig.DEBUG_SERVER);
	}

	public static Context getAppliciationContext() {
		return mAppliciationContext;
	}

}
