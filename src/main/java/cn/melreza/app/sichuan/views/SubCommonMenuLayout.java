/*
 * A sub-menu row that inflates its own title-and-content layout into itself. The title is read
 * once from the SubMenuItemLayout menu_title XML attribute, and the content text can be changed
 * later through setContent.
 */
package cn.melreza.app.sichuan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

public class SubCommonMenuLayout extends RelativeLayout {


    private TextView mTvContent;

    public SubCommonMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only constructor that builds the children. Rows made with the other two constructors
     * have no views and a null mTvContent.
     */
    public SubCommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SubCommonMenuLayout(Context context) {
        super(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubMenuItemLayout);
        String title = typedArray.getString(R.styleable.SubMenuItemLayout_menu_title);
        // The TypedArray is recycled right after the title is read, before inflation, and must not
        // be touched again.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.commen_menu_sub, this);
        TextView tvTitle = findViewById(R.id.sub_tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        mTvContent = findViewById(R.id.sub_tv_content);
    }


    /**
     * Silently ignores the call when initView never ran and mTvContent is null.
     */
    public void setContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
