/*
 * Wraps one page of messages as a list of ListBean, each holding an id, a title, a send time and a
 * read flag.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 消息：readStas 0 未读，1 已读；sendTime 发送时间（毫秒）
     */
    public static class ListBean {

        private String msgId;
        //标题
        private String ttl;
        /**
         * Milliseconds, as the class doc states; a long holds such values, which are beyond int
         * range.
         */
        private long sendTime;
        /**
         * Uses the doc's codes, 0 for unread and 1 for read; a field never set stays at 0.
         */
        private int readStas;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getTtl() {
            return ttl;
        }

        public void setTtl(String ttl) {
            this.ttl = ttl;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getReadStas() {
            return readStas;
        }

        public void setReadStas(int readStas) {
            this.readStas = readStas;
        }
    }
}
