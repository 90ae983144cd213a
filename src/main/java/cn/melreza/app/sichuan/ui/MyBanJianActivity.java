/*
 * Paged case list with three tabs (all, pending review, finished), plus pull-to-refresh and
 * load-more. A tab tap sets mType and reloads page 1. getBj captures the type at request time and
 * drops successful responses whose type no longer matches. mPage tracks the last page that loaded,
 * so load-more asks for the next.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.BanJianAdapter;
import cn.melreza.app.sichuan.apireq.GetMybjReq;
import cn.melreza.app.sichuan.model.WdbjBean;
import cn.melreza.app.sichuan.util.PageUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;


/**
 * 我的办件：全部、待审核、已办结，分页展示
 */
public class MyBanJianActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tab type codes that serve both as indexes into mTabs and as the type sent with the request.
     */
    public static final int BJ_TYPE_ALL = 0;
    public static final int BJ_TYPE_DSH = 1;
    public static final int BJ_TYPE_YBJ = 2;

    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout mRefresher;
    private BanJianAdapter mAdapter;
    private TextView[] mTabs;
    private int mType = BJ_TYPE_ALL;
    private int mPage = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_my_banjian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getString(R.string.string_my_banjian));
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The order must match the type codes: index 0 is all, 1 is pending and 2 is finished.
        mTabs = new TextView[]{findViewById(R.id.tv_all), findViewById(R.id.tv_dsh), findViewById(R.id.tv_ybj)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mRefresher = findViewById(R.id.swipe);
        mRefresher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefresher.setOnRefreshListener(this);
        RecyclerView rvBj = findViewById(R.id.rv_banjian);
        rvBj.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BanJianAdapter();
        rvBj.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> getBj(mPage + 1), rvBj);
        // Only marks the first tab as selected; the first load happens in initData.
        selectTab(BJ_TYPE_ALL);
    }

    @Override
    protected void initData() {
        getBj(1);
    }

    private void selectTab(int type) {
        mType = type;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == type);
        }
    }

    private void getBj(final int page) {
        mRefresher.setRefreshing(true);
        // Captured so that a late response can be checked against the tab that is current when it
        // arrives.
        final int type = mType;
        new GetMybjReq() {
            @Override
            public void onGetBjListSuc(WdbjBean bean) {
                mRefresher.setRefreshing(false);
                // For example, switching from all to pending while page 1 of all is loading: the
                // response arrives with type 0 while mType is 1 and is ignored, so it cannot
                // overwrite the pending list.
                if (type != mType) {
                    return;
                }
                // Updated only on an accepted success, so a failed load-more retries the same
                // page.
                mPage = page;
                PageUtil.showPage(mAdapter, page, bean.getList(), PAGE_SIZE);
            }

            @Override
            public void onGetBjListFail(String t) {
                // Failures are not filtered by type; the load-more state and spinner are reset and
                // the message is shown.
                mAdapter.loadMoreComplete();
                mRefresher.setRefreshing(false);
                ToastUtils.showShortToast(t);
            }
        }.getBj(page, type);
    }

    @Override
    public void onRefresh() {
        getBj(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_all || id == R.id.tv_dsh || id == R.id.tv_ybj) {
            // Maps the tapped view to its type code, with tv_ybj as the remaining case.
            selectTab(id == R.id.tv_all ? BJ_TYPE_ALL : id == R.id.tv_dsh ? BJ_TYPE_DSH : BJ_TYPE_YBJ);
            // Always reloads from page 1, even when the tapped tab is already selected.
            getBj(1);
        }
    }
}
