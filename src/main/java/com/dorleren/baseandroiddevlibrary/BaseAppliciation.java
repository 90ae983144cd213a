/*
 * Application subclass that stores itself in a static field during onCreate, so code without a
 * Context can fetch it through getAppliciationContext.
 */
package com.dorleren.baseandroiddevlibrary;

import android.content.Context;

import com.pelronor.hybird.md.engine.context.MDApplication;

/**
 * 基础Application，保存全局Context
 */
public class BaseAppliciation extends MDApplication {

    private static Context mAppliciationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppliciationContext = this;
    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static Context getAppliciationContext() {
        return mAppliciationContext;
    }
}
