/*
 * Loads the news columns first, turns them into tabs, then loads pages of articles for the
 * selected column, with pull-to-refresh and load-more. Tapping an article opens its URL in a web
 * view. mColumns, mCurColumn and mPage are shared by tab taps, refresh, load-more and the
 * "change2ywxx" bus event. Every article load goes through getNews, which fetches columns first if
 * none are loaded. Replies that arrive for a column that is no longer selected are dropped.
 */
package cn.melreza.app.sichuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.NewsListAdapter;
import cn.melreza.app.sichuan.apireq.GetNewTabReq;
import cn.melreza.app.sichuan.apireq.GetNewsReq;
import cn.melreza.app.sichuan.model.NewsBean;
import cn.melreza.app.sichuan.model.NewsTabBean;
import cn.melreza.app.sichuan.model.TabEntity;
import cn.melreza.app.sichuan.util.GetXwdtUtil;
import cn.melreza.app.sichuan.util.PageUtil;
import cn.melreza.app.sichuan.util.StartWebviewUtil;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯：资讯栏目及所选栏目的分页资讯列表，点击打开资讯详情网页
 */
public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed with every page to PageUtil.showPage together with the page number and items.
     */
    private static final int PAGE_SIZE = 10;

    private CommonTabLayout mTab;
    private SwipeRefreshLayout mRefresher;
    private NewsListAdapter mNewsAdapter;
    /**
     * Columns in tab order, so a tab index indexes straight into this list. It is cleared and
     * refilled on each column load.
     */
    private final List<NewsTabBean> mColumns = new ArrayList<>();
    /**
     * Index of the selected tab in mColumns. It is read when a request is sent and compared again
     * when the reply arrives.
     */
    private int mCurColumn = 0;
    /**
     * Last page shown for the current column. Load-more asks for mPage + 1, and the value advances
     * only after a successful reply.
     */
    private int mPage = 1;

    public static Fragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        TextView title = findViewById(R.id.tv_centertitle);
        title.setText(getString(R.string.string_tab_zx));
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        mTab = findViewById(R.id.tab_news);
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs always restarts at page 1 of the new column.
                mCurColumn = position;
                getNews(1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mRefresher = findViewById(R.id.swipe);
        mRefresher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefresher.setOnRefreshListener(this);
        RecyclerView rvNews = findViewById(R.id.rv_news);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; pages are filled in by PageUtil.showPage.
        mNewsAdapter = new NewsListAdapter(new ArrayList<>());
        mNewsAdapter.setOnItemClickedListenner(new NewsListAdapter.OnItemClickedListenner() {
            @Override
            public void onItemClick(NewsBean.ListBean item) {
                StartWebviewUtil.startWebview(getActivity(), item.getTtl(), item.getUrl());
            }
        });
        rvNews.setAdapter(mNewsAdapter);
        //滑到底部加载下一页
        mNewsAdapter.setOnLoadMoreListener(() -> getNews(mPage + 1), rvNews);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getColumns();
    }

    @Override
    protected void initOnceData() {
    }

    private void getColumns() {
        // The spinner is cleared on an empty result or a failure here, or otherwise by the getNews
        // reply.
        mRefresher.setRefreshing(true);
        new GetNewTabReq() {
            @Override
            public void onGetNewsTabSuc(List<NewsTabBean> list) {
                mColumns.clear();
                ArrayList<CustomTabEntity> tabs = new ArrayList<>();
                if (list != null) {
                    mColumns.addAll(list);
                    for (NewsTabBean column : list) {
                        tabs.add(new TabEntity(column.getColName(), 0, 0));
                    }
                }
                // With no columns, no tabs are set and no news is requested.
                if (tabs.isEmpty()) {
                    mRefresher.setRefreshing(false);
                    return;
                }
                mTab.setTabData(tabs);
                // Keeps the earlier selection when it still exists: a selection of 4 with only 3
                // columns becomes 2.
                mCurColumn = Math.min(mCurColumn, tabs.size() - 1);
                mTab.setCurrentTab(mCurColumn);
                getNews(1);
            }

            @Override
            public void onGetPrecisesDataFail(String t) {
                mRefresher.setRefreshing(false);
                ToastUtils.showShortToast(t);
            }
        }.getTab();
    }

    private void getNews(final int page) {
        // A refresh or load-more made before columns exist loads the columns instead, and
        // getColumns then calls back here with page 1.
        if (mColumns.isEmpty()) {
            getColumns();
            return;
        }
        // Captured at send time so a late reply for a different tab can be recognised.
        final int column = mCurColumn;
        new GetNewsReq() {
            @Override
            public void onGetNewsDataSuc(NewsBean bean) {
                mRefresher.setRefreshing(false);
                // The tab changed while this page was loading, so the list and mPage are left as
                // they are.
                if (column != mCurColumn) {
                    return;
                }
                // mPage moves only on success, so after a failed load-more the next attempt
                // requests the same page again.
                mPage = page;
                PageUtil.showPage(mNewsAdapter, page, bean.getList(), PAGE_SIZE);
            }

            @Override
            public void onGetNewsDataFail(String t) {
                // Ends the load-more state so that reaching the bottom can trigger another
                // attempt.
                mNewsAdapter.loadMoreComplete();
                mRefresher.setRefreshing(false);
                ToastUtils.showShortToast(t);
            }
        }.getNews(mColumns.get(column).getColId(), page);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads page 1 of the current column.
        getNews(1);
    }

    /**
     * 首页新闻动态点击（"change2ywxx"）：切换到首页新闻动态所取的栏目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The target index is computed first. The switch happens only for "change2ywxx", once
        // columns are loaded, and when that column is not already selected; any other string event
        // is ignored.
        int column = GetXwdtUtil.indexOfYbdt(mColumns);
        if (event.equals("change2ywxx") && !mColumns.isEmpty() && mCurColumn != column) {
            mCurColumn = column;
            mTab.setCurrentTab(column);
            getNews(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus drops this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
