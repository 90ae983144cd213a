/*
 * Holds one banner as strings: image id, image address, jump address and the permission level code
 * listed on its field.
 */
package cn.melreza.app.sichuan.model;

/**
 * 轮播图
 */
public class BannerDataBean {

    //图片id
    private String imgId;
    //图片地址
    private String imgUrl;
    //跳转地址
    private String jumpUrl;
    //权限类型：0 无需登录，1 需要登录，2 需要实名
    private String permitType;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Returned exactly as set, possibly null; its codes "1" and "2" match JumpUtil's PERMIT_LOGIN
     * and PERMIT_REALNAME.
     */
    public String getPermitType() {
        return permitType;
    }

    public void setPermitType(String permitType) {
        this.permitType = permitType;
    }
}
