/*
 * Provides a shared "all" role entry, built from AppConstant.TYPE_ALL, for use as the default
 * selection.
 */
package cn.melreza.app.sichuan.pop;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;

/**
 * 用户角色选择：默认为全部
 */
public class ChooseCharacterPop {

    public static final UserInfo.ListBean DEFAULT_ALL = new UserInfo.ListBean(AppConstant.TYPE_ALL, "全部");
}
