package cn.melreza.app.sichuan.listener;

/**
 * 滚轮选择弹窗（WheelSelectDialog）确定时的回调
 */
public interface OnWheelSelectedListener {

    /**
     * @param index 选中项在列表中的位置
     */
    void onItemSelectedListener(int index);
}
