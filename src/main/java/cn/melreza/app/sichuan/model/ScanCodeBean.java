/*
 * Mirrors the decoded scan JSON: a body object whose bizType string names the kind of business.
 */
package cn.melreza.app.sichuan.model;

/**
 * 扫码内容（Base64 解码后的 json）
 */
public class ScanCodeBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * bizType 业务类型
     */
    public static class BodyBean {

        private String bizType;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }
}
