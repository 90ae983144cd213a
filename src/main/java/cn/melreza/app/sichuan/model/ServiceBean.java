/*
 * A display group that ServiceFragment builds from a MenuListBean. It holds a title and the same
 * menu list reference, not a copy.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 服务分组：title 分组名称，servicedata 分组下的菜单
 */
public class ServiceBean {

    private String title;
    private List<MenuData> servicedata;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MenuData> getServicedata() {
        return servicedata;
    }

    public void setServicedata(List<MenuData> servicedata) {
        this.servicedata = servicedata;
    }
}
