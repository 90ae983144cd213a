/*
 * A menu row that inflates a title-and-content layout into itself. The title comes once from the
 * menu_title XML attribute, and the content text can be changed at any time through setContent.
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

public class MainCommonMenuLayout extends RelativeLayout {


    private TextView mTvContent;

    public MainCommonMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor, the one used when the row is declared in XML, is the only one that calls
     * initView. The other two leave the row without children and mTvContent null.
     */
    public MainCommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MainCommonMenuLayout(Context context) {
        super(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        String title = typedArray.getString(R.styleable.MenuItemLayout_menu_title);
        // The title string is already copied out, so the TypedArray is given back to the system
        // before inflating.
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.commen_menu_main, this);
        TextView tvTitle = findViewById(R.id.tv_title);
        // With no attribute, or an empty one, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        mTvContent = findViewById(R.id.tv_content);
    }


    /**
     * Does nothing when mTvContent is null, which is the case for rows built by the constructors
     * that skip initView.
     */
    public void setContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
