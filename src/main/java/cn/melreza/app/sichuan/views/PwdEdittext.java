/*
 * A password field with a show/hide icon. The two-argument constructor inflates an EditText and an
 * eye ImageView, and each tap on the icon switches the text between masked and plain. The icon's
 * tag holds the state, "0" for masked and "1" for shown, and the icon image is swapped to match.
 * Callers can set the hint, hide the icon, or reach the EditText directly.
 */
package cn.melreza.app.sichuan.views;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melreza.app.sichuan.R;

public class PwdEdittext extends RelativeLayout implements View.OnClickListener {

    private EditText mEtPwd;
    private ImageView mIvShowPwd;

    /**
     * Inflates nothing, so both fields stay null with this constructor.
     */
    public PwdEdittext(Context context) {
        super(context);

    }

    public PwdEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.et_pwd_layout, this);
        mEtPwd = view.findViewById(R.id.et_pwd_sh);

        mIvShowPwd = view.findViewById(R.id.iv_ispwdvisible);
        // The tag starts at "0", so the first tap shows the text in plain form.
        mIvShowPwd.setTag("0");
        mIvShowPwd.setOnClickListener(this);
    }

    public void setHint(String str) {
        mEtPwd.setHint(str);
    }

    public void setIsShowPwdControl(boolean isShow) {
        if (isShow) {
            mIvShowPwd.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the icon's space from the layout, unlike INVISIBLE.
            mIvShowPwd.setVisibility(View.GONE);
        }
    }

    public EditText getmEtPwd() {
        return mEtPwd;
    }

    @Override
    public void onClick(View view) {
        // onClick is registered only on the icon, but the id is still checked before any state
        // changes.
        if(view.getId() == R.id.iv_ispwdvisible){
            if (mIvShowPwd.getTag().equals("0")) {
                // 显示
                mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvShowPwd.setTag("1");
                mIvShowPwd.setImageResource(R.mipmap.psd_invisible);
                // Puts the cursor after the last character once the text is redrawn; with 6
                // characters it goes to index 6, so typing continues at the end.
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            } else {
                // 隐藏
                mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvShowPwd.setTag("0");
                mIvShowPwd.setImageResource(R.mipmap.psd_visible);
                mEtPwd.setSelection(mEtPwd.getText().toString().length());
            }
        }
    }
}
