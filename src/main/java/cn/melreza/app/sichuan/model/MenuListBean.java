/*
 * Holds one menu group from the server: a group name and its MenuData children, which
 * ServiceFragment copies into a ServiceBean.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 菜单分组：menuTypeName 分组名称，childList 分组下的菜单
 */
public class MenuListBean {

    private String menuTypeName;
    private List<MenuData> childList;

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public void setMenuTypeName(String menuTypeName) {
        this.menuTypeName = menuTypeName;
    }

    /**
     * Returned as stored, possibly null; ServiceFragment hands this same reference to ServiceBean.
     */
    public List<MenuData> getChildList() {
        return childList;
    }

    public void setChildList(List<MenuData> childList) {
        this.childList = childList;
    }
}
