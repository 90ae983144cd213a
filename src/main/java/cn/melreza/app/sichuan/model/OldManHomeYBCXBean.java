package cn.melreza.app.sichuan.model;

/**
 * 医保查询
 */


public class OldManHomeYBCXBean extends OldManHomeDDYYBean {
}
