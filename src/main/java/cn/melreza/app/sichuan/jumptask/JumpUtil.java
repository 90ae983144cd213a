/*
 * Handles a tapped menu item. It first gates on permitType: a user who is not logged in gets a
 * toast and is sent to login, and a logged-in user without real-name status only gets a toast.
 * After that, an http or https androidUrl opens in a web view titled with the item name; any other
 * URL only shows a "not open" toast.
 */
package cn.melreza.app.sichuan.jumptask;

import android.app.Activity;
import android.text.TextUtils;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.model.MenuData;
import cn.melreza.app.sichuan.util.Jump2LoginUtil;
import cn.melreza.app.sichuan.util.StartWebviewUtil;

import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 菜单跳转：先按permitType检查权限（"1"需登录，"2"需实名认证），
 * 再按androidUrl跳转：网址打开网页，其他暂未开放
 */
public class JumpUtil {

    /**
     * permitType codes; any other value, including null, needs neither login nor real-name status.
     */
    public static final String PERMIT_LOGIN = "1";
    public static final String PERMIT_REALNAME = "2";

    /**
     * A null activity or menu item returns without any toast.
     */
    public void fliterJump(Activity activity, MenuData menuData) {
        if (activity == null || menuData == null) {
            return;
        }
        String permitType = menuData.getPermitType();
        // Both levels require login first; real-name status is checked only once the user is
        // logged in.
        if (PERMIT_LOGIN.equals(permitType) || PERMIT_REALNAME.equals(permitType)) {
            if (!UserController.isLogin()) {
                ToastUtils.showShortToast(activity.getString(R.string.string_loginfirst));
                new Jump2LoginUtil().jump2Login(activity);
                return;
            }
            if (PERMIT_REALNAME.equals(permitType) && !isRealName()) {
                ToastUtils.showShortToast(activity.getString(R.string.string_sm_smplease));
                return;
            }
        }
        String url = menuData.getAndroidUrl();
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            StartWebviewUtil.startWebview(activity, menuData.getItemName(), url);
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.string_not_open));
        }
    }

    //已实名认证：crtfState为"1"或"2"
    private boolean isRealName() {
        // A failing user lookup counts as not certified, so the jump is refused.
        try {
            String crtfState = UserController.getUserInfo().getCrtfState();
            return "1".equals(crtfState) || "2".equals(crtfState);
        } catch (UserException e) {
            return false;
        }
    }
}
