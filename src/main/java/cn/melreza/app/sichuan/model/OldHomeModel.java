/*
 * Serves as one entry in a mixed list: it implements MultiItemEntity, whose getItemType returns
 * the int type, so an adapter from that library can pick a layout per entry. The TYPE_ constants
 * give seven distinct values, 0 to 6, and the two-argument constructor pairs a display name with
 * one of them. An entry can also carry a list of DingDianYiLiaoBean and two YdjyResultBean and
 * list pairs, filled only through their setters.
 */
package cn.melreza.app.sichuan.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 老年人主页bean
 */


public class OldHomeModel extends OldManHomeYBDZPZBean implements MultiItemEntity {

    //待遇享受
    public final static int TYPE_DDYY = 3;
    //定点医疗
    public final static int TYPE_DDYD = 4;
    //个人账户
    public final static int TYPE_GRZH = 1;
    //医保查询
    public final static int TYPE_YBCX = 2;
    //异地经办查询
    public final static int TYPE_YDJYCX_ZWZYBA = 5;
    /**
     * Has the value 6, after TYPE_YDJYCX_ZWZYBA at 5; a new type needs a value none of the other
     * constants already uses.
     */
    public final static int TYPE_YDJYCX_YDAZBA = 6;
    //医保电子凭证，类型
    public final static int TYPE_YBDZPZ = 0;
    //定点医疗列表
    public List<DingDianYiLiaoBean> dingDianYiLiaoList;

    private YdjyResultBean ydjy_ydaz;

    public YdjyResultBean getYdjy_ydaz() {
        return ydjy_ydaz;
    }

    public void setYdjy_ydaz(YdjyResultBean ydjy_ydaz) {
        this.ydjy_ydaz = ydjy_ydaz;
    }

    private YdjyResultBean ydjy_zwzy;
    private List<YdjyZwzyListBean> ydjy_ydaz_list;
    private List<YdjyZwzyListBean> ydjy_zwzy_list;

    public List<DingDianYiLiaoBean> getDingDianYiLiaoList() {

        return dingDianYiLiaoList;
    }

    public void setDingDianYiLiaoList(List<DingDianYiLiaoBean> dingDianYiLiaoList) {
        this.dingDianYiLiaoList = dingDianYiLiaoList;
    }


    public YdjyResultBean getYdjy_zwzy() {
        return ydjy_zwzy;
    }

    public void setYdjy_zwzy(YdjyResultBean ydjy_zwzy) {
        this.ydjy_zwzy = ydjy_zwzy;
    }


    public List<YdjyZwzyListBean> getYdjy_ydaz_list() {
        return ydjy_ydaz_list;
    }

    public void setYdjy_ydaz_list(List<YdjyZwzyListBean> ydjy_ydaz_list) {
        this.ydjy_ydaz_list = ydjy_ydaz_list;
    }

    public List<YdjyZwzyListBean> getYdjy_zwzy_list() {
        return ydjy_zwzy_list;
    }

    public void setYdjy_zwzy_list(List<YdjyZwzyListBean> ydjy_zwzy_list) {
        this.ydjy_zwzy_list = ydjy_zwzy_list;
    }


    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public OldHomeModel(String typeName, int type) {
        this.typeName = typeName;
        this.type = type;
    }

    /**
     * Leaves type at 0, which equals TYPE_YBDZPZ, so getItemType reports that type until setType
     * is called.
     */
    public OldHomeModel() {}

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getItemType() {
        return this.getType();
    }



}
