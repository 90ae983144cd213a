/*
 * Creates the presenter in initPresenter and attaches this activity as its view, then detaches in
 * onDestroy.
 */
package com.syrirex.ro.mvp;

import com.syrirex.ro.base.BaseActivity;

/**
 * MVP Activity基类：initView之前创建Presenter并绑定View，销毁时解绑
 */
public abstract class BaseMVPActivity<V, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    /**
     * The cast to V is unchecked, so a subclass must itself implement V. A null presenter is
     * allowed and skips attaching.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching clears the weak reference, so later getView calls return null.
            mPresenter.detachView();
        }
    }
}
