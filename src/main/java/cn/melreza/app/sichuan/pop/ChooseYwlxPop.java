/*
 * Provides a shared default business type whose code is AppConstant.TYPE_ALL, along with the
 * one-field type that holds such a code.
 */
package cn.melreza.app.sichuan.pop;

import com.dorleren.baseandroiddevlibrary.AppConstant;

/**
 * 业务类型选择：默认为全部
 */
public class ChooseYwlxPop {

    public static final YwlxBean DEFAULT_YWLXBEAN = new YwlxBean(AppConstant.TYPE_ALL);

    /**
     * 业务类型，保存于Hawk "HNYBYWLX"
     */
    public static class YwlxBean {
        /**
         * Set only by the constructor; there is no setter.
         */
        private String ywlxCode;

        public YwlxBean(String ywlxCode) {
            this.ywlxCode = ywlxCode;
        }

        public String getYwlxCode() {
            return ywlxCode;
        }
    }
}
