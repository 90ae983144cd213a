/*
 * Abstract fragment base that inflates its layout once and keeps the root view across later
 * onCreateView calls. On the first call it runs initView, then initOnceData, then initData with
 * the saved state. Later calls only detach the cached view from its old parent and return it, so
 * none of the init methods run again. Loading calls are passed to the host activity when it is a
 * BaseActivity.
 */
package com.dorleren.baseandroiddevlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * Fragment基类：布局只创建一次，initView只调用一次；initOnceData在第一次创建时调用
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; a later call reuses the view and must remove it from its
        // previous parent before it is attached again.
        if (mRootView == null) {
            mRootView = inflater.inflate(setLayoutResouceId(), container, false);
            initView(mRootView);
            initOnceData();
            initData(savedInstanceState);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    protected abstract int setLayoutResouceId();

    protected abstract void initView(View rootView);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initOnceData();

    /**
     * Searches inside the cached root view; called before the first onCreateView, mRootView is
     * null and this throws NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void showLoading() {
        // Does nothing when the host is not a BaseActivity or the fragment is detached and
        // getActivity returns null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void dismissLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
