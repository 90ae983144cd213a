/*
 * Carries a single return_url string, read and written through its accessor pair.
 */
package cn.melreza.app.sichuan.model;

public class MotionMerchantBean {

    private String return_url;

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }
}
