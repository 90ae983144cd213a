package cn.melreza.app.sichuan.model;

/**
 * 异地就医备案列表项
 */
public class YdjyZwzyListBean {
}
