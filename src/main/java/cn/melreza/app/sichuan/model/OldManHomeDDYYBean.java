/*
 * Adds no members to OldManHomeDDYDBean; OldManHomeYBCXBean extends it directly.
 */
package cn.melreza.app.sichuan.model;

public class OldManHomeDDYYBean extends OldManHomeDDYDBean {
}
