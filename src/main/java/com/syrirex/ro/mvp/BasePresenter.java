/*
 * Holds the view only through a WeakReference, so the presenter alone does not keep the view
 * alive.
 */
package com.syrirex.ro.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter基类，弱引用持有View
 */
public class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        // A second attach replaces the earlier view.
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * 已解绑时返回null
     */
    public V getView() {
        // Also returns null once the view has been garbage-collected.
        return mViewRef == null ? null : mViewRef.get();
    }
}
