/*
 * Returns to MainActivity: CLEAR_TOP finishes the activities above an existing instance, and
 * SINGLE_TOP reuses that instance through onNewIntent instead of creating a new one.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.content.Intent;

import cn.melreza.app.sichuan.ui.MainActivity;

/**
 * 跳转到主界面（清除主界面之上的页面）
 */
public class Jump2Main {

    public void jump2MainOrOldManMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
