/*
 * Declares no members; OldManHomeDDYYBean and, through it, OldManHomeGRZHBean extend it.
 */
package cn.melreza.app.sichuan.model;

public class OldManHomeDDYDBean {
}
