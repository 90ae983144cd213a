/*
 * Maps a region code to its name by a linear search of LocalData.getPsnList, comparing the code's
 * string form with each key.
 */
package cn.melreza.app.sichuan.util;

import android.content.Context;

import cn.melreza.app.sichuan.model.LocalData;
import cn.melreza.app.sichuan.model.LocalDataBean;

/**
 * 根据地区编码查询地区名称
 */
public class GetCityNameUtil {

    public String getCityNameByCode(Context context, Object code) {
        String key = String.valueOf(code);
        for (LocalDataBean bean : LocalData.getPsnList()) {
            if (bean.getKey().equals(key)) {
                return bean.getValue();
            }
        }
        // With no match the code text itself is returned, and a null code becomes "null".
        return key;
    }
}
