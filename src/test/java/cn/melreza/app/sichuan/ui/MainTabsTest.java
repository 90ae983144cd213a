/*
 * Drives the main screen's five tabs, and the screens they open, against the test class's
 * StubServer. openMain() keeps its controller in mMain so that tearDown can destroy it. Lists are
 * forced to lay out every row by row(), so that tapRow() can reach any row, and webUrl() reads the
 * page the tap opened. Started activities are not launched on their own: a test checks the intent
 * with next() or webUrl() and then opens the target itself with open(). Login-dependent tests call
 * loginKnown first, and the order matters where the main screen must react to the login.
 */
package cn.melreza.app.sichuan.ui;

import static cn.melreza.app.sichuan.ui.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.TestEnv;
import cn.melreza.app.sichuan.model.CityBean;
import cn.melreza.app.sichuan.views.marqueeview.MarqueeView;
import cn.melreza.app.sichuan.web.WebViewActivity;

import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.flyco.tablayout.CommonTabLayout;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The five tabs and the screens they open, driven as a user would, against the stand-in server.
 */
public class MainTabsTest extends AcctSteps {

    /**
     * Null when a test never opened the main screen, which tearDown checks for.
     */
    private ActivityController<MainActivity> mMain;

    @After
    public void tearDown() {
        // the main screen stays registered with the event bus until it is destroyed
        if (mMain != null) {
            // Pause and stop come first so the controller walks the lifecycle in order down to
            // destroy.
            mMain.pause().stop().destroy();
        }
    }

    private MainActivity openMain() {
        mMain = open(MainActivity.class);
        MainActivity main = mMain.get();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // Waits until the home menu is filled from the server, so each test starts on a loaded
        // home tab.
        TestEnv.waitFor(() -> menu.getAdapter().getItemCount() > 0);
        return main;
    }

    private static void tapTab(MainActivity main, int position) {
        // The tab layout's first child holds one view per tab, in tab order; positions run 0 to 4.
        CommonTabLayout tab = main.findViewById(R.id.tab);
        ((ViewGroup) tab.getChildAt(0)).getChildAt(position).performClick();
        TestEnv.waitFor(() -> true);
    }

    /** Lays the whole list out, so that every row is bound, and returns the row at this position. */
    private static View row(RecyclerView list, int position) {
        // A spec of 0 is UNSPECIFIED, and the 5000-pixel-tall layout leaves room for every row; a
        // row that isn't laid out has no view holder, and the call below would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view of the row at this position and lets the screen answer. */
    private static void tapRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        TestEnv.waitFor(() -> true);
    }

    /** The address of the web page the activity opened, or null when it opened none. */
    private static String webUrl(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call sees the following one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !WebViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        return intent.getStringExtra("url");
    }

    @Test
    public void homeShowsServerContentRoutesMenusAndSwitchesTabs() {
        MainActivity main = openMain();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        assertEquals(8, menu.getAdapter().getItemCount());
        MarqueeView<?> marquee = main.findViewById(R.id.marqueen);
        // The marquee fills later than the menu, so the test waits for all 10 messages before
        // reading one.
        TestEnv.waitFor(() -> marquee.getMessages().size() == 10);
        assertEquals("基层医保服务站建设稳步推进", String.valueOf(marquee.getMessages().get(6)));

        tapRow(main.findViewById(R.id.rv_bszn), 0, R.id.rl_all);
        assertTrue(webUrl(main).endsWith("page/bmfw01"));
        // Menu item 0 needs a login: nothing opens and a toast asks for one.
        tapRow(menu, 0, R.id.rl_item);
        assertNull(webUrl(main));
        assertEquals(str(R.string.string_loginfirst), ShadowToast.getTextOfLatestToast());

        // Item 7 switches the pager to tab 1 instead of opening a page; ll_xwdt on home switches
        // to tab 3.
        tapRow(menu, 7, R.id.rl_item);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.ll_xwdt).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void servicesTabChecksLoginAndRealName() throws Exception {
        loginKnown(USER_B);
        UserInfo user = UserController.getUserInfo();
        // Lowered to "0" and saved to Hawk so that the screens see an unverified user.
        user.setCrtfState("0");
        Hawk.put(HawkParam.USER_INFO, user);
        MainActivity main = openMain();
        tapTab(main, 1);
        RecyclerView groups = main.findViewById(R.id.rv_service);
        TestEnv.waitFor(() -> groups.getAdapter().getItemCount() == 4);
        RecyclerView first = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_subitem);

        // Item 1 needs a verified user, so it shows the real-name toast; item 0 opens its page
        // without that check.
        tapRow(first, 1, R.id.rl_contain);
        assertNull(webUrl(main));
        assertEquals(str(R.string.string_sm_smplease), ShadowToast.getTextOfLatestToast());
        tapRow(first, 0, R.id.rl_contain);
        assertTrue(webUrl(main).endsWith("page/cbfw01"));
    }

    @Test
    public void newsTabPagesAColumnAndOpensAnArticle() {
        MainActivity main = openMain();
        RecyclerView news = main.findViewById(R.id.rv_news);
        // The news list shows 6 items; ll_xwdt loads a column of 10, and binding the last row, 9,
        // loads the next page, bringing the count to 12.
        TestEnv.waitFor(() -> news.getAdapter().getItemCount() == 6);
        main.findViewById(R.id.ll_xwdt).performClick();
        TestEnv.waitFor(() -> news.getAdapter().getItemCount() == 10);
        row(news, 9);
        TestEnv.waitFor(() -> news.getAdapter().getItemCount() == 12);

        tapRow(news, 11, R.id.container);
        assertTrue(webUrl(main).endsWith("page/N030"));
    }

    @Test
    public void cardTabOpensTheVoucherOrItsActivation() throws Exception {
        loginKnown(USER_A);
        MainActivity main = openMain();
        tapTab(main, 2);
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // USER_A's voucher isn't activated yet, so the first tap on the card tab opens the
        // activation page.
        String activation = webUrl(main);
        assertTrue(activation.contains("evoucher/activate"));
        // Reading the page lets the server record the activation; the second tap then opens the
        // card itself, and the pager stays on tab 0.
        try (InputStream page = new URL(activation).openStream()) {
            page.readAllBytes();
        }

        tapTab(main, 2);
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(webUrl(main).contains("evoucher/card"));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception {
        // The main screen is opened before the login, so it must follow the login on its own and
        // switch to tab 4.
        MainActivity main = openMain();
        loginKnown(USER_B);
        TestEnv.waitFor(() -> ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem() == 4);
        View me = ((ViewPager) main.findViewById(R.id.vp_main)).getChildAt(4);
        // The name keeps only its last character and the phone keeps its first 3 and last 4
        // digits: 15882345678 becomes 158****5678.
        assertEquals("*芳", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("158****5678", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());

        me.findViewById(R.id.rl_banjian).performClick();
        assertEquals(MyBanJianActivity.class.getName(), next(main).getComponent().getClassName());
        // A logout with no listener still blanks the Me tab at once.
        UserController.setLogoutSuc();
        assertEquals("", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void chosenCityIsStoredAndShownOnHome() {
        MainActivity main = openMain();
        main.findViewById(R.id.tv_city).performClick();
        assertEquals(ChooseCityActivity.class.getName(), next(main).getComponent().getClassName());
        // The city screen is opened separately because the started intent isn't launched; row 1 is
        // 自贡市.
        ChooseCityActivity city = open(ChooseCityActivity.class).get();
        tapRow(city.findViewById(R.id.rv_city), 1, R.id.rl_city);

        assertTrue(city.isFinishing());
        assertEquals("自贡市", Hawk.<CityBean>get(HawkParam.SELECTED_CITY).getCityName());
        // The home label changes while the main screen stays open.
        assertEquals("自贡市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        loginKnown(USER_B);
        MessageCenterActivity messages = open(MessageCenterActivity.class).get();
        RecyclerView list = messages.findViewById(R.id.rv_msg);
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 3);
        tapRow(list, 0, 0);
        TestEnv.waitFor(() -> row(list, 0).findViewById(R.id.mv_unread).getVisibility() != View.VISIBLE);

        // A fresh screen reloads from the server, so the read mark must have been stored there.
        RecyclerView reloaded = open(MessageCenterActivity.class).get().findViewById(R.id.rv_msg);
        TestEnv.waitFor(() -> reloaded.getAdapter().getItemCount() == 3);
        assertTrue(row(reloaded, 0).findViewById(R.id.mv_unread).getVisibility() != View.VISIBLE);
    }

    @Test
    public void myCasesFilterByState() throws Exception {
        loginKnown(USER_B);
        MyBanJianActivity cases = open(MyBanJianActivity.class).get();
        RecyclerView rows = cases.findViewById(R.id.rv_banjian);
        RecyclerView.Adapter<?> list = rows.getAdapter();
        TestEnv.waitFor(() -> list.getItemCount() == 7);
        // Binding all 7 rows gives each view holder a shown ID number before the filter reuses
        // them.
        row(rows, 6); // all rows bound, each showing an ID number but the family member's
        cases.findViewById(R.id.tv_dsh).performClick();
        TestEnv.waitFor(() -> list.getItemCount() == 2);
        // the family member's record has no ID number: its reused row shows none
        assertEquals("", ((TextView) row(rows, 1).findViewById(R.id.tv_cerno)).getText().toString());
        cases.findViewById(R.id.tv_ybj).performClick();
        TestEnv.waitFor(() -> list.getItemCount() == 2);
    }
}
