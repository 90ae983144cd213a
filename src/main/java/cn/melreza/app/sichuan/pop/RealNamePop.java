/*
 * Centered popup that reads a name and an id card number, checks them locally, then sends
 * RealnameReq. On success it closes itself and calls onReaNameSuc; on failure it stays open and
 * passes the error to onReaNameFail. Subclasses supply both callbacks.
 */
package cn.melreza.app.sichuan.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.RealnameReq;

import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 实名认证弹窗：输入姓名和身份证号，提交实名认证
 */
public abstract class RealNamePop extends CenterPopupView {

    /**
     * Bound in onCreate, so submit can only run once the popup's view exists.
     */
    private EditText mEtName, mEtIdCard;

    public RealNamePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_real_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEtName = findViewById(R.id.et_realname);
        mEtIdCard = findViewById(R.id.et_idcard);
        // The confirm button is the only path to submit.
        findViewById(R.id.btn_sure).setOnClickListener(v -> submit());
    }

    //提交实名认证
    private void submit() {
        // Both inputs are trimmed, so an entry of only spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        String certNo = mEtIdCard.getText().toString().trim();
        // The checks run in order: name empty, id empty, id format. Each failure shows one toast
        // and stops, so an empty id never reaches the format check.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getContext().getString(R.string.string_regist_qsrzsxm));
            return;
        }
        if (TextUtils.isEmpty(certNo)) {
            ToastUtils.showShortToast(getContext().getString(R.string.string_regist_qsrsfzh));
            return;
        }
        if (!ValidateUtils.isIdCard(certNo)) {
            ToastUtils.showShortToast(getContext().getString(R.string.string_regist_qsrzqdsfzh));
            return;
        }
        new RealnameReq() {
            @Override
            public void onRealNameSuc(boolean suc) {
                // The popup closes first, then the callback receives true as its argument.
                dismiss();
                onReaNameSuc(true);
            }

            @Override
            public void onRealNameFail(String errorMsg) {
                onReaNameFail(errorMsg);
            }
        }.realName(name, certNo);
    }

    /**
     * 实名认证成功
     *
     * @param isNecessarySm 是否是必须的实名认证
     */
    protected abstract void onReaNameSuc(boolean isNecessarySm);

    /**
     * 实名认证失败
     */
    protected abstract void onReaNameFail(String failMst);
}
