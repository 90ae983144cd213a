/*
 * Supplies fixed option lists built in code: languages and region codes as LocalDataBean pairs of
 * code and label, and an extra menu as MenuData items. Each method builds a fresh ArrayList on
 * every call, so a caller may sort or edit its copy without affecting later calls.
 */
package cn.melreza.app.sichuan.model;

import java.util.ArrayList;
import java.util.List;

public class LocalData {
    /**
     * 语言集合
     * @return
     */
    public static List<LocalDataBean> getLanguageList(){
        List<LocalDataBean> lists = new ArrayList<>();
        lists.add(new LocalDataBean("0","中文"));
        // The second language's label is written as Unicode escapes; its code "1" follows "0" for
        // Chinese, so list position matches code.
        lists.add(new LocalDataBean("1","\u0f56\u0f7c\u0f51\u0f0b\u0f61\u0f72\u0f42"));
        return lists;
    }

    /**
     * 地址
     *
     * @return
     */
    public static List<LocalDataBean> getPsnList() {

        // Twenty-two region entries follow, added in ascending code order from 510100 to 519900,
        // and the returned list keeps that order.
        List<LocalDataBean> lists = new ArrayList<LocalDataBean>();
        lists.add(new LocalDataBean("510100", "成都市"));
        lists.add(new LocalDataBean("510300", "自贡市"));

        lists.add(new LocalDataBean("510400", "攀枝花市"));
        lists.add(new LocalDataBean("510500", "泸州市"));

        lists.add(new LocalDataBean("510600", "德阳市"));
        lists.add(new LocalDataBean("510700", "绵阳市"));

        lists.add(new LocalDataBean("510800", "广元市"));
        lists.add(new LocalDataBean("510900", "遂宁市"));

        lists.add(new LocalDataBean("511000", "内江市"));
        lists.add(new LocalDataBean("511100", "乐山市"));

        lists.add(new LocalDataBean("511300", "南充市"));
        lists.add(new LocalDataBean("511400", "眉山市"));

        lists.add(new LocalDataBean("511500", "宜宾市"));
        lists.add(new LocalDataBean("511600", "广安市"));

        lists.add(new LocalDataBean("511700", "达州市"));
        lists.add(new LocalDataBean("511800", "雅安市"));

        lists.add(new LocalDataBean("511900", "巴中市"));
        lists.add(new LocalDataBean("512000", "资阳市"));

        lists.add(new LocalDataBean("513200", "阿坝藏族羌族自治州"));
        lists.add(new LocalDataBean("513300", "甘孜藏族自治州"));

        lists.add(new LocalDataBean("513400", "凉山彝族自治州"));
        lists.add(new LocalDataBean("519900", "四川省省本级"));
        return lists;

    }

    /**
     * 其他菜单
     * @return
     */
    public static List<MenuData> getOtherMenuData() {
        List<MenuData> otherOutList = new ArrayList<>();
        otherOutList.add(getMenuData("智能监管"));
        return otherOutList;
    }

    /**
     * Fills only itemName; every other MenuData field keeps its default, so URLs are null, display
     * flags false and srt 0.
     */
    private static MenuData getMenuData(String functionName) {
        MenuData menuData = new MenuData();
        menuData.setItemName(functionName);
        return menuData;
    }
}
