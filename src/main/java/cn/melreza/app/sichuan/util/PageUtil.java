/*
 * Feeds one loaded page into a BaseQuickAdapter and sets its load-more state.
 */
package cn.melreza.app.sichuan.util;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：第一页替换数据，之后的页追加；不足一页时没有更多
 */
public class PageUtil {

    public static <T> void showPage(BaseQuickAdapter<T, ?> adapter, int page, List<T> list, int pageSize) {
        // A null list counts as an empty page.
        List<T> data = list == null ? new ArrayList<T>() : list;
        if (page == 1) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // Example: with pageSize 10, page 3 with 4 items appends them and ends load-more; exactly
        // 10 items leaves loading on, so an exactly full last page needs one more, empty, request.
        if (data.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
