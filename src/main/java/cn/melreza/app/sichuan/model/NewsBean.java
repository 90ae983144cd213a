/*
 * Wraps one page of news. NewsFragment hands getList to PageUtil, and a tapped item's url opens
 * with its ttl as the title.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 资讯：rlsTime 发布时间（毫秒），url 详情页地址
     */
    public static class ListBean {

        private String id;
        //标题
        private String ttl;
        /**
         * Release time in milliseconds, as the class doc states.
         */
        private long rlsTime;
        /**
         * Opened in a web view by NewsFragment when the item is tapped.
         */
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTtl() {
            return ttl;
        }

        public void setTtl(String ttl) {
            this.ttl = ttl;
        }

        public long getRlsTime() {
            return rlsTime;
        }

        public void setRlsTime(long rlsTime) {
            this.rlsTime = rlsTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
