/*
 * Describes one menu entry: an identifier and display name, role and permission fields, an icon
 * name, a description, and for each of four client platforms its own URL and its own boolean
 * display flag. Every accessor only stores or returns a field; nothing links a platform's URL to
 * its flag, so a caller reading one must check the other itself. A new object starts with null
 * strings, false flags and srt 0, which is the state LocalData.getOtherMenuData leaves apart from
 * the name.
 */
package cn.melreza.app.sichuan.model;

/**
 * 菜单
 */
public class MenuData {
    //菜单编号
    private String itemId;
    //菜单名称
    private String itemName;
    //用户的角色权限类型
    private String roleType;
    //图标名称
    private String icon;

    private String poolareaNo;//统筹区编号

    private String menuDscr;
    //Android端URL
    private String androidUrl;
    //IOS端URL
    private String iosUrl;
    //微信端URL
    private String wechatUrl;
    //支付宝URL
    private String aliUrl;
    //Android是否显示
    private boolean ardDispFlag;
    //IOS是否显示
    private boolean iosDispFlag;
    //微信是否显示
    private boolean wechatDispFlag;
    //支付宝是否显示
    private boolean aliDispFlag;
    //权限类型
    private String permitType;
    /**
     * srt is the one int field; it stays 0 when setSrt is never called, so entries built by
     * LocalData all share that value.
     */
    private int srt;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public String getAliUrl() {
        return aliUrl;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    /**
     * The display flags use is-prefixed getters, as JavaBean rules give for boolean properties, so
     * tools following those rules see this property as ardDispFlag.
     */
    public boolean isArdDispFlag() {
        return ardDispFlag;
    }

    public void setArdDispFlag(boolean ardDispFlag) {
        this.ardDispFlag = ardDispFlag;
    }

    public boolean isIosDispFlag() {
        return iosDispFlag;
    }

    public void setIosDispFlag(boolean iosDispFlag) {
        this.iosDispFlag = iosDispFlag;
    }

    public boolean isWechatDispFlag() {
        return wechatDispFlag;
    }

    public void setWechatDispFlag(boolean wechatDispFlag) {
        this.wechatDispFlag = wechatDispFlag;
    }

    public boolean isAliDispFlag() {
        return aliDispFlag;
    }

    public void setAliDispFlag(boolean aliDispFlag) {
        this.aliDispFlag = aliDispFlag;
    }

    public String getPermitType() {
        return permitType;
    }

    public void setPermitType(String permitType) {
        this.permitType = permitType;
    }

    public int getSrt() {
        return srt;
    }

    public void setSrt(int srt) {
        this.srt = srt;
    }

    public String getPoolareaNo() {
        return poolareaNo;
    }

    public void setPoolareaNo(String poolareaNo) {
        this.poolareaNo = poolareaNo;
    }

    public String getMenuDscr() {
        return menuDscr;
    }

    public void setMenuDscr(String menuDscr) {
        this.menuDscr = menuDscr;
    }
}
