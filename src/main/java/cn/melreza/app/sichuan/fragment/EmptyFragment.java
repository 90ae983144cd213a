/*
 * A placeholder tab page that only supplies its layout and leaves every setup hook empty, so it
 * loads no data and wires no views.
 */
package cn.melreza.app.sichuan.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;

/**
 * 医保电子凭证Tab的占位页（点击Tab打开电子凭证，不切换到本页）
 */
public class EmptyFragment extends BaseFragment {

    /**
     * Takes no arguments, so the fragment has no arguments bundle.
     */
    public static Fragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initOnceData() {
    }
}
