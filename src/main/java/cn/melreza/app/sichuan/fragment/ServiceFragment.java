/*
 * Fetches the service menu groups, turns each group into a ServiceBean holding a title and its
 * menu items, and shows them in a vertical list with pull-to-refresh. Tapping an item passes it to
 * JumpUtil, which checks login and real-name status before opening it. Every load, initial or
 * refresh, replaces the whole list.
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
import cn.melreza.app.sichuan.adapter.ServiceAdapter;
import cn.melreza.app.sichuan.apireq.GetMenuDataReq;
import cn.melreza.app.sichuan.jumptask.JumpUtil;
import cn.melreza.app.sichuan.model.MenuData;
import cn.melreza.app.sichuan.model.MenuListBean;
import cn.melreza.app.sichuan.model.ServiceBean;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务：按分组展示服务菜单
 */
public class ServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefresher;
    private ServiceAdapter mServiceAdapter;

    public static Fragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View rootView) {
        TextView title = findViewById(R.id.tv_centertitle);
        title.setText(getString(R.string.string_tab_fw));
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        mRefresher = findViewById(R.id.swipe);
        mRefresher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefresher.setOnRefreshListener(this);
        RecyclerView rvService = findViewById(R.id.rv_service);
        rvService.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data; the first successful reply fills it through
        // setNewData.
        mServiceAdapter = new ServiceAdapter(getActivity(), null);
        mServiceAdapter.setOnSerClickedListenenr(new ServiceAdapter.OnSerClickedListenenr() {
            @Override
            public void onSerClicked(MenuData menuData) {
                // A fresh JumpUtil is made for each tap. It has no instance fields, so nothing
                // carries over between taps.
                new JumpUtil().fliterJump(getActivity(), menuData);
            }
        });
        rvService.setAdapter(mServiceAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getServiceData();
    }

    @Override
    protected void initOnceData() {
    }

    private void getServiceData() {
        // Pull-to-refresh shows the spinner by itself; this call covers the first load, and both
        // reply paths hide it again.
        mRefresher.setRefreshing(true);
        new GetMenuDataReq() {
            @Override
            public void onGetMenuDataSuc(List<MenuListBean> list) {
                mRefresher.setRefreshing(false);
                // A null reply gives an empty list, so setNewData clears the screen. Otherwise
                // each MenuListBean becomes one group in server order, for example two server
                // groups give two titled sections, and each child list is passed on as is.
                List<ServiceBean> groups = new ArrayList<>();
                if (list != null) {
                    for (MenuListBean menuListBean : list) {
                        ServiceBean group = new ServiceBean();
                        group.setTitle(menuListBean.getMenuTypeName());
                        group.setServicedata(menuListBean.getChildList());
                        groups.add(group);
                    }
                }
                mServiceAdapter.setNewData(groups);
            }

            @Override
            public void onGetMenuDataFail(String t) {
                // On failure the groups already shown stay on screen and only a long toast is
                // shown.
                mRefresher.setRefreshing(false);
                ToastUtils.showLongToast(t);
            }
        }.getMenuData("-1", GetMenuDataReq.MENU_TYPE_SER);
    }

    @Override
    public void onRefresh() {
        // There is no paging, so a refresh reloads every group.
        getServiceData();
    }
}
