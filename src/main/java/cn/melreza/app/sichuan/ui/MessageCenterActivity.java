/*
 * Paged message list with pull-to-refresh and load-more. getMsgList fetches a page of PAGE_SIZE
 * items and PageUtil.showPage places it in the adapter. mPage remembers the last page that loaded,
 * so load-more asks for the next one. Tapping an unread message sends MessageStatusReq, and on
 * success that item is marked read locally and redrawn.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.MessageCenterNewAdapter;
import cn.melreza.app.sichuan.apireq.MessageCenterReq;
import cn.melreza.app.sichuan.apireq.MessageStatusReq;
import cn.melreza.app.sichuan.model.MessageBean;
import cn.melreza.app.sichuan.util.PageUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 消息中心：分页展示当前用户的消息，点击消息设为已读
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout mRefresher;
    private MessageCenterNewAdapter mAdapter;
    /**
     * The last page that loaded. It is updated only on success, so a failed load-more is retried
     * with the same page number.
     */
    private int mPage = 1;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getString(R.string.string_msg_center));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRefresher = findViewById(R.id.swipe);
        mRefresher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefresher.setOnRefreshListener(this);
        RecyclerView rvMsg = findViewById(R.id.rv_msg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageCenterNewAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> readMsg(mAdapter.getItem(position), position));
        rvMsg.setAdapter(mAdapter);
        // For example, after page 2 loads, load-more requests page 3; a refresh goes back to page
        // 1.
        mAdapter.setOnLoadMoreListener(() -> getMsgList(mPage + 1), rvMsg);
    }

    @Override
    protected void initData() {
        getMsgList(1);
    }

    private void getMsgList(final int page) {
        // The refresh spinner shows for every request, including load-more.
        mRefresher.setRefreshing(true);
        new MessageCenterReq() {
            @Override
            public void onMsgListSuc(List<MessageBean.ListBean> msgList) {
                mRefresher.setRefreshing(false);
                mPage = page;
                PageUtil.showPage(mAdapter, page, msgList, PAGE_SIZE);
            }

            @Override
            public void onMsgListFail(String errorMsg) {
                // Ends the adapter's load-more state on failure; on success, PageUtil.showPage
                // receives the page instead.
                mAdapter.loadMoreComplete();
                mRefresher.setRefreshing(false);
                ToastUtils.showShortToast(errorMsg);
            }
        }.getMsgList(page, PAGE_SIZE, 1);
    }

    //设为已读
    private void readMsg(final MessageBean.ListBean msg, final int position) {
        // Null items and items whose read status is not 0 are skipped, so only status-0 items send
        // a request.
        if (msg == null || msg.getReadStas() != 0) {
            return;
        }
        new MessageStatusReq() {
            @Override
            public void onMsgReadSuc() {
                // Changed only after the server confirms; the position captured at tap time is the
                // one redrawn.
                msg.setReadStas(1);
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onMsgReadFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        }.setMsgStatus(msg.getMsgId());
    }

    @Override
    public void onRefresh() {
        getMsgList(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
