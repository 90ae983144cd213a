/*
 * Builds the app's home screen: a pull-to-refresh list whose only header view holds a picture
 * carousel, a service menu grid, a hot-query grid, a scrolling news line, a second carousel and a
 * convenience-service grid. initView wires the views and registers with EventBus, then initData
 * calls getHomeData, which fires the menu, news and banner requests. Each callback fills its own
 * header section and hides that section when its data is empty. Taps on grid cells and carousel
 * pages become MenuData handed to JumpUtil. City-change, login and logout events repeat the whole
 * load, and the EventBus subscription ends in onDestroy.
 */
package cn.melreza.app.sichuan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.adapter.BsznAdapter;
import cn.melreza.app.sichuan.adapter.HomeAdapter;
import cn.melreza.app.sichuan.adapter.HomeHotSearchAdapter;
import cn.melreza.app.sichuan.adapter.HomeMenuAdapter;
import cn.melreza.app.sichuan.adapter.JyAdapter;
import cn.melreza.app.sichuan.apireq.GetHomeBannerReq;
import cn.melreza.app.sichuan.apireq.GetMenuDataReq;
import cn.melreza.app.sichuan.apireq.IDentifyReq;
import cn.melreza.app.sichuan.decoration.GridSpacingItemDecoration;
import cn.melreza.app.sichuan.decoration.NoScrollerGridLayoutManager;
import cn.melreza.app.sichuan.jumptask.JumpUtil;
import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.model.BannerDataBean;
import cn.melreza.app.sichuan.model.CityBean;
import cn.melreza.app.sichuan.model.MenuData;
import cn.melreza.app.sichuan.model.MenuListBean;
import cn.melreza.app.sichuan.model.NewsBean;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;
import cn.melreza.app.sichuan.ui.ChooseCityActivity;
import cn.melreza.app.sichuan.ui.MainActivity;
import cn.melreza.app.sichuan.ui.MessageCenterActivity;
import cn.melreza.app.sichuan.ui.ScanActivity;
import cn.melreza.app.sichuan.util.GetXwdtUtil;
import cn.melreza.app.sichuan.util.GlideImageLoader;
import cn.melreza.app.sichuan.util.Jump2LoginUtil;
import cn.melreza.app.sichuan.util.OpenYssCardUtil;
import cn.melreza.app.sichuan.views.marqueeview.MarqueeView;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for the title-bar buttons and the city label, and its own
 * swipe listener, whose onRefresh repeats the full load.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


  private RecyclerView mRvHome;
  private TextView mTvCity;
  private Banner mBanner, mDTBanner;
  private MarqueeView mMarqueeView;
  private LinearLayout mLlXwdt;
  private LinearLayout mLlMenu;
  private RecyclerView mRvMenu;
  private LinearLayout mLLBsznContainer;
  private RecyclerView mRvBszn;

  private ImageView mIvBg;
  private ImageView mIvPrRefresh;
  private HomeMenuAdapter mMenuAdapter;
  private BsznAdapter mBsznAdapter;
  private Dialog languageDialog;

  private View mHeadView;
  private RecyclerView mRvJy;
  private LinearLayout mLLJy;
  private JyAdapter mJyAdapter;

  private SwipeRefreshLayout mRefersher;
  private LinearLayout mLlHotContainer;
  private RecyclerView rv_hot_search;
  private HomeHotSearchAdapter hotSearchAdapter;

  /**
   * Request code used when starting ChooseCityActivity; the screen picks up a new city through the
   * change_city EventBus event, which reloads the data and redraws the label.
   */
  public static final int CHOOSE_CITY = 100;

  /**
   * The Bundle is empty, so the fragment carries no arguments; the city and user state come from
   * Hawk and UserController, and the rest comes from network requests.
   */
  public static Fragment newInstance() {

    Bundle args = new Bundle();
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initView(View rootView) {

    // Pairs with the unregister call in onDestroy; while registered, onMessageEvent receives
    // String events on the main thread.
    EventBus.getDefault().register(this);

    TextView mTvTitle = findViewById(R.id.tv_centertitle);
    mTvTitle.setText(getActivity().getResources().getString(R.string.string_service_qhybfwpt));

    mRvHome = findViewById(R.id.rv_home);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRvHome.setLayoutManager(layoutManager);

    mRefersher = findViewById(R.id.swipe);
    mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    mRefersher.setOnRefreshListener(this);

    // The header sections must be inflated and bound before the header is handed to the adapter,
    // because every later data callback writes into those same header views.
    initHead();
    HomeAdapter adapter = new HomeAdapter();
    adapter.addHeaderView(mHeadView);
    mRvHome.setAdapter(adapter);

    mTvCity = findViewById(R.id.tv_city);
    mTvCity.setOnClickListener(this);

    // Shows the stored or default city at once, before any request returns.
    initCity();

    findViewById(R.id.iv_msg).setOnClickListener(this);
    findViewById(R.id.iv_connect).setOnClickListener(this);
    findViewById(R.id.iv_title_scan).setOnClickListener(this);
  }

  private void initHead() {
    // Inflated without a parent because HomeAdapter holds it as a header; each init method below
    // finds its views inside mHeadView, not the fragment root.
    mHeadView = getLayoutInflater().inflate(R.layout.home_head, null);
    initBanner();
    initMenu();
    initMarquee();
    initDtBanner();
    initHot();
    initBianmin();
  }

  private void initDtBanner() {
    mDTBanner = mHeadView.findViewById(R.id.banner_xwdt);
    mDTBanner.setImageLoader(new GlideImageLoader());
    // Stays hidden until the type 1 banner request returns at least one picture.
    mDTBanner.setVisibility(View.GONE);
  }

  private void initCity() {
    showCity();
  }

  private void initBianmin() {
    mLLBsznContainer = mHeadView.findViewById(R.id.ll_bszn);
    mRvBszn = mHeadView.findViewById(R.id.rv_bszn);
    // Four columns with 0 passed as spacing, while the service menu grid passes 11.
    mRvBszn.setLayoutManager(new NoScrollerGridLayoutManager(getActivity(), 4));
    GridSpacingItemDecoration gridSpace = new GridSpacingItemDecoration(getActivity(), 4, 0, false);
    mRvBszn.addItemDecoration(gridSpace);
    // Starts with no data; showBianMin fills it when the "便民服务" group arrives.
    mBsznAdapter = new BsznAdapter(getActivity(), null);
    mRvBszn.setAdapter(mBsznAdapter);
    mBsznAdapter.setOnBsznClickListenner(new BsznAdapter.OnBsznClickListenner() {
      @Override
      public void onBsznClicked(MenuData subMenuData) {
        new JumpUtil().fliterJump(getActivity(), subMenuData);
      }
    });
  }


  private void initHot() {
    mLlHotContainer = mHeadView.findViewById(R.id.ll_hot);
    rv_hot_search = mHeadView.findViewById(R.id.rv_hot_search);
    rv_hot_search.setLayoutManager(new GridLayoutManager(getContext(), 3));
    hotSearchAdapter = new HomeHotSearchAdapter(null);
    rv_hot_search.setAdapter(hotSearchAdapter);
    // The clicked entry is read by position from the adapter's current data, so it always matches
    // what the last showHot call supplied.
    hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
      MenuData menuData = hotSearchAdapter.getItem(position);
      new JumpUtil().fliterJump(getActivity(), menuData);
    });
  }

  private void initMenu() {
    mLlMenu = mHeadView.findViewById(R.id.ll_menu);
    mRvMenu = mHeadView.findViewById(R.id.rv_menu);
    mRvMenu.setLayoutManager(new NoScrollerGridLayoutManager(getActivity(), 4));
    GridSpacingItemDecoration gridSpace = new GridSpacingItemDecoration(getActivity(), 4, 11, false);
    mRvMenu.addItemDecoration(gridSpace);
    mMenuAdapter = new HomeMenuAdapter(getActivity(), null);
    // Ordinary cells are forwarded to JumpUtil; the separate more callback switches the main tabs
    // instead of opening a page.
    mMenuAdapter.setOnSubItemClickedListenner(new HomeMenuAdapter.OnSubItemClickedListenner() {
      @Override
      public void onSerClicked(MenuData subMenuData) {
        new JumpUtil().fliterJump(getActivity(), subMenuData);
      }

      @Override
      public void onMoreClicked() {
        // The cast needs the host to be MainActivity, otherwise it throws ClassCastException;
        // index 1 selects that activity's second tab.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeMainTab(1);
      }
    });
    mRvMenu.setAdapter(mMenuAdapter);
  }

  private void initMarquee() {
    mMarqueeView = mHeadView.findViewById(R.id.marqueen);
    mLlXwdt = mHeadView.findViewById(R.id.ll_xwdt);
    // Placeholder line shown until news arrives, and again whenever the news list comes back
    // empty.
    List<String> entities = Arrays.asList("暂无消息");
    mMarqueeView.startWithList(entities);
    // Tapping a marquee item and tapping the whole row do the same thing: post "change2ywxx"
    // first, then switch MainActivity to tab 3.
    mMarqueeView.setOnItemClickListener((position, textView) -> {
      EventBus.getDefault().post("change2ywxx");
      MainActivity mainActivity = (MainActivity) getActivity();
      mainActivity.changeMainTab(3);
    });
    mLlXwdt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventBus.getDefault().post("change2ywxx");
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeMainTab(3);
      }
    });
  }

  private void initBanner() {
    mBanner = mHeadView.findViewById(R.id.iv_banner);
    mBanner.setImageLoader(new GlideImageLoader());
    // Default image that takes the carousel's place when the type 0 banner request returns no
    // pictures.
    mIvBg = mHeadView.findViewById(R.id.iv_default);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    getHomeData();
  }

  private void getHomeData() {
    // Only the two menu callbacks turn the spinner off, on success or failure; the news and banner
    // requests never touch it.
    mRefersher.setRefreshing(true);
    getMenuData();
    getInfomation(1, 5);
    getBannerData();
  }

  private void getMenuData() {
    new GetMenuDataReq() {
      @Override
      public void onGetMenuDataSuc(List<MenuListBean> menuListBeans) {
        mRefersher.setRefreshing(false);
        // Each group's menu type name decides which header section receives its children: "业务办理"
        // goes to the menu grid, "热点查询" to the hot grid and "便民服务" to the convenience grid. "就医服务"
        // is matched so that it shows nothing, and other names are skipped. A null or empty
        // response leaves every section as it was.
        if (menuListBeans != null && menuListBeans.size() > 0) {
          for (int i = 0; i < menuListBeans.size(); i++) {
            String moudleName = menuListBeans.get(i).getMenuTypeName();
            List<MenuData> childInfos = menuListBeans.get(i).getChildList();
            if (moudleName.equals("业务办理")) {
              showMenu(childInfos);
            } else if (moudleName.equals("热点查询")) {
              showHot(childInfos);
            } else if (moudleName.equals("就医服务")) {//就医服务快捷查询不展示
            } else if (moudleName.equals("便民服务")) {
              showBianMin(childInfos);
            }
          }
        }
      }

      @Override
      public void onGetMenuDataFail(String errorMsg) {
        ToastUtils.showLongToast(errorMsg);
        mRefersher.setRefreshing(false);
      }
    }.getMenuData("-1", "首页");
  }

  private void getBannerData() {
    // Two independent requests: type 0 feeds the top carousel and type 1 the second one. Failures
    // are ignored, so each carousel keeps whatever state it already has; on the first load that
    // leaves the second carousel hidden.
    new GetHomeBannerReq() {
      @Override
      public void onGetMenuDataSuc(List<BannerDataBean> bannerDataBeanList) {
        showBanner(bannerDataBeanList);
      }

      @Override
      public void onGetMenuDataFail(String errorMsg) {
      }
    }.getHomeBanner(0);


    new GetHomeBannerReq() {
      @Override
      public void onGetMenuDataSuc(List<BannerDataBean> bannerDataBeanList) {
        showDtBanner(bannerDataBeanList);
      }

      @Override
      public void onGetMenuDataFail(String errorMsg) {
      }
    }.getHomeBanner(1);

  }

  private void showJy(List<MenuData> topFunction) {
    if (topFunction != null && topFunction.size() > 0) {
      mLLJy.setVisibility(View.VISIBLE);
      mJyAdapter.setNewData(topFunction);
    } else {
      mLLJy.setVisibility(View.GONE);
    }
  }

  private void showDtBanner(List<BannerDataBean> carouselPicture) {
    // Pictures rotate every 5000 ms, which is 5 seconds. The click listener is replaced on each
    // successful load and reads from the list it was given, so a tap position indexes that list.
    if (carouselPicture != null && carouselPicture.size() > 0) {
      mDTBanner.setVisibility(View.VISIBLE);
      mDTBanner.setImages(carouselPicture);
      mDTBanner.setDelayTime(5000);
      mDTBanner.start();
      mDTBanner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
          BannerDataBean bannerDataBean = carouselPicture.get(position);
          if (bannerDataBean != null) {
            // A page with a jump URL goes through JumpUtil, like the top carousel. Only a page
            // without a URL whose image id equals "2010" starts the card flow, and any other page
            // does nothing when tapped.
            if (!TextUtils.isEmpty(bannerDataBean.getJumpUrl())) {
              MenuData menuData = new MenuData();
              menuData.setAndroidUrl(bannerDataBean.getJumpUrl());
              menuData.setPermitType(bannerDataBean.getPermitType());
              new JumpUtil().fliterJump(getActivity(), menuData);
            } else if (bannerDataBean.getImgId().equals("2010")) {
              //予申额卡业务逻辑判断轮播图点击事件
              if (UserController.isLogin()) {
                // The loading indicator opens before OpenYssCardUtil starts and closes in its
                // status callback, whatever status comes back.
                showLoading();
                new OpenYssCardUtil() {
                  @Override
                  public void onYssCardActivedStatus(String errmsg, boolean activedStatus) {
                    dismissLoading();
                  }
                }.startYssCard(getActivity());
              } else {
                // When not logged in, a short toast appears first and then the login screen opens.
                ToastUtils.showShortToast(getActivity().getString(R.string.string_loginfirst));
                new Jump2LoginUtil().jump2Login(getActivity());
              }
            }
          }
        }
      });
    } else {
      mDTBanner.setVisibility(View.GONE);
    }
  }

  private void getInfomation(final int page, final int pageSize) {
    new GetXwdtUtil() {
      @Override
      public void onGetNewsDataSuc(NewsBean newsBean) {
        // Each news item's title becomes one marquee line, in list order, so 5 items give 5 lines.
        // An empty or null list brings back the placeholder, and a failed request leaves the
        // marquee unchanged.
        List<NewsBean.ListBean> news = newsBean.getList();
        if (news != null && news.size() > 0) {
          List<String> rollMessages = new ArrayList<>();
          for (NewsBean.ListBean info : news) {
            rollMessages.add(info.getTtl());
          }
          mMarqueeView.startWithList(rollMessages);
        } else {
          List<String> entities = Arrays.asList("暂无消息");
          mMarqueeView.startWithList(entities);
        }
      }

      @Override
      public void onGetNewsDataFail(String errorMsg) {
      }
    }.getNewsType();
  }

  private void showHot(List<MenuData> hotManage) {
    // The list reaches the adapter even when it is null or empty, so old entries are replaced. The
    // menu and convenience sections instead keep their old data and only hide their container.
    hotSearchAdapter.setNewData(hotManage);
    if (hotManage != null && hotManage.size() > 0) {
      mLlHotContainer.setVisibility(View.VISIBLE);
    } else {
      mLlHotContainer.setVisibility(View.GONE);
    }
  }

  private void showMenu(List<MenuData> topFunction) {
    if (topFunction != null && topFunction.size() > 0) {
      mLlMenu.setVisibility(View.VISIBLE);
      // A blank MenuData is appended to the received list itself before it reaches the adapter, so
      // 7 server entries become 8 cells. The list object is changed in place.
      topFunction.add(new MenuData());
      mMenuAdapter.setNewData(topFunction);
    } else {
      mLlMenu.setVisibility(View.GONE);
    }
  }

  private void showBianMin(List<MenuData> bsznList) {
    if (bsznList != null && bsznList.size() > 0) {
      mLLBsznContainer.setVisibility(View.VISIBLE);
      mBsznAdapter.setNewData(bsznList);
    } else {
      mLLBsznContainer.setVisibility(View.GONE);
    }
  }

  private void showBanner(List<BannerDataBean> carouselPicture) {
    if (carouselPicture != null && carouselPicture.size() > 0) {
      // The carousel and the default image are never both shown: pictures hide the default image,
      // and an empty result shows it and hides the carousel.
      mBanner.setVisibility(View.VISIBLE);
      mIvBg.setVisibility(View.GONE);
      mBanner.setImages(carouselPicture);
      mBanner.setDelayTime(5000);
      mBanner.start();
      mBanner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
          BannerDataBean bannerDataBean = carouselPicture.get(position);
          if (bannerDataBean != null) {
            // Every page tap is forwarded with that page's jump URL and permit type, even when the
            // URL is empty; JumpUtil decides what to open.
            MenuData menuData = new MenuData();
            menuData.setAndroidUrl(bannerDataBean.getJumpUrl());
            menuData.setPermitType(bannerDataBean.getPermitType());
            new JumpUtil().fliterJump(getActivity(), menuData);
          }
        }
      });
    } else {
      mIvBg.setVisibility(View.VISIBLE);
      mBanner.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initOnceData() {

  }

  @Override
  protected int setLayoutResouceId() {
    return R.layout.fragment_home;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_city) {
      // Opens the city picker with CHOOSE_CITY as its request code.
      startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), CHOOSE_CITY);
    } else if (v.getId() == R.id.iv_msg) {
      // The message center needs a login; without one, the login screen opens instead.
      if (UserController.isLogin()) {
        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
      } else {
        new Jump2LoginUtil().jump2Login(getActivity());
      }
    } else if (v.getId() == R.id.ll_xwdt) {
      if (UserController.isLogin()) {
        EventBus.getDefault().post("change2ywxx");
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.changeMainTab(3);
      } else {
        new Jump2LoginUtil().jump2Login(getActivity());
      }

    } else if (v.getId() == R.id.iv_title_scan) {
      if (UserController.isLogin()) {
        // If reading the user info throws UserException, the tap ends with nothing opened and no
        // message shown.
        try {
          // The scanner opens directly only when crtfState is "1". Any other state first runs
          // AliPayMotionUtil and then IDentifyReq, and only a successful identify opens
          // ScanActivity.
          if ("1".equals(UserController.getUserInfo().getCrtfState())) {
            startActivity(new Intent(getActivity(), ScanActivity.class));
          } else {
            new AliPayMotionUtil() {
              @Override
              protected void onMotionSuc(AuthResultBean motionResultBean) {
                new IDentifyReq() {
                  @Override
                  public void onIdentifySuc(boolean isIdentifying) {
                    dismissLoading();
                    try {
                      // After identify succeeds, crtfState is set to "1" and the user info is
                      // stored under HawkParam.USER_INFO before the scanner opens; a UserException
                      // here is only printed, and the scanner does not open.
                      UserInfo userInfo = UserController.getUserInfo();
                      userInfo.setCrtfState("1");
                      Hawk.put(HawkParam.USER_INFO, userInfo);
                      startActivity(new Intent(getActivity(), ScanActivity.class));
                    } catch (UserException e) {
                      e.printStackTrace();
                    }
                  }

                  @Override
                  public void onIdentifyFail(String err) {
                    dismissLoading();
                    ToastUtils.showLongToast(err);
                  }
                }.identify();
              }

              @Override
              protected void onMotionFail(String errorMsg) {
                // Both failure paths close the loading indicator and show the error text as a long
                // toast.
                dismissLoading();
                ToastUtils.showLongToast(errorMsg);
              }
            }.startMotion(getActivity(), "");
          }
        } catch (UserException e) {
        }
      } else {
        new Jump2LoginUtil().jump2Login(getActivity());
      }
    }
  }


  /**
   * 事件接收
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String event) {
    // Events are plain strings. "change_city" reloads the data and redraws the city label, while
    // "login_suc_event" and "logout_suc_event" reload the data only. Any other string is ignored.
    if (event.equals("change_city")) {
      getHomeData();
      showCity();
    } else if (event.equals("login_suc_event")) {
      getHomeData();
    } else if (event.equals("logout_suc_event")) {
      getHomeData();
    }
  }

  /**
   * 展示城市信息
   */
  private void showCity() {
    //查询是否已经选择了城市 没有则添加默认的城市信息
    // A stored city wins; ChooseCityActivity.DEFAULT_CITY is used only when nothing is stored
    // under this key. Names over 4 characters show their first 4 and "...", so a 6-character name
    // shows 4 characters plus "...".
    CityBean curSelectCity = Hawk.get(HawkParam.SELECTED_CITY, ChooseCityActivity.DEFAULT_CITY);
    if (curSelectCity.getCityName().length() > 4) {
      mTvCity.setText(curSelectCity.getCityName().substring(0, 4) + "...");
    } else {
      mTvCity.setText(curSelectCity.getCityName());
    }
  }

  @Override
  public void onRefresh() {
    // The swipe gesture runs the same full load as the first display, so the spinner stays on
    // until the menu request answers.
    getHomeData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends delivery from EventBus to this fragment once it is destroyed, matching the registration
    // in initView.
    EventBus.getDefault().unregister(this);
  }
}
