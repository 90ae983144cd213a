/*
 * Holds a title and an image address for one entry, with plain getters and setters.
 */
package cn.melreza.app.sichuan.model;

/**
 * 精准服务
 */
public class PreciseBean {

    //标题
    private String ttl;
    //图片地址
    private String imgUrl;

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
