/*
 * Runs the earnings, withdrawal and bank-card screens against the backend stub under Robolectric.
 * Each test registers or logs in a user, makes signed API calls directly, and may move the stub's
 * clock with moveTo; it then opens screens and reads their text views. Helpers join several views
 * into one pipe-separated string (figures, row, rows), so a single assertion checks many fields.
 * Paged lists are driven by scrolling to the last row and waiting for the item count to grow
 * (scrollToEnd, pages). JUnit builds a new instance for each test, so offset starts at zero in
 * every test.
 */
package com.brabevio.heitong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.R;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.http.okhttp.OkHttpProxy;
import com.brabevio.heitong.mvp.activity.BankSettingActivity;
import com.brabevio.heitong.mvp.activity.CashActivity;
import com.brabevio.heitong.mvp.activity.CashDetailActivity;
import com.brabevio.heitong.mvp.activity.GoldDetailActivity;
import com.brabevio.heitong.mvp.activity.HomeActivity;
import com.brabevio.heitong.mvp.activity.ProfitActivity;
import com.brabevio.heitong.mvp.activity.ProfitDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.HashMap;

import stubs.backend.BackendStub;

/** Earnings, gold and money details, withdrawal, bank card and withdrawal records. */
public class EarningsJobsTest extends AppTestBase {
    /**
     * SEED is never registered by these tests, so it must already exist at the stub with history;
     * the other test file's seed edit uses the same number and password for its only user. PWD is
     * also the password for every user registered here.
     */
    private static final String SEED = "13800138000", PWD = "a123456";
    /**
     * Seconds by which this test has already shifted the backend clock from real time; moveTo
     * sends only the difference from it.
     */
    private long offset;

    @Test
    public void earningsShowFiguresAndLastMonthPayoutOnceSettled() throws Exception {
        registerUser("13700001001", PWD, "");
        HomeActivity home = login("13700001001", PWD);
        // The second of next month at noon, so the sign-in below falls in a fresh month for this
        // new user.
        moveTo(YearMonth.now().plusMonths(1).atDay(2).atTime(12, 0));
        call(ApiUrl.API_SIGN);
        click(home, R.id.profit_layout);
        ProfitActivity p = loaded(next(home));
        // Balance and total are zero, and today, this month and the month's total each hold the
        // single 5-gold sign-in. Last month's two columns are not checked; the payout stays
        // unsettled.
        assertTrue(figures(p), figures(p).startsWith("￥0.00|￥0.00|5|5|5|") && figures(p).endsWith("|未结算"));
        // One month later the 5 gold becomes last month's gold and total, and today and this month
        // drop to 0. The payout stays unsettled until the stub settles the month.
        moveTo(YearMonth.now().plusMonths(2).atDay(2).atTime(12, 0));
        assertEquals("￥0.00|￥0.00|0|0|0|5|5|未结算", figures(loaded(open(ProfitActivity.class))));
        backend.settleMonth();
        p = loaded(open(ProfitActivity.class));
        // After settlement the payout of ￥1000.00 appears as last month's payout and is also
        // credited to the balance and the total.
        assertEquals("￥1000.00|￥1000.00|0|0|0|5|5|￥1000.00", figures(p));
        click(p, R.id.btn_diamond);
        assertTrue(next(p) instanceof GoldDetailActivity);
        click(p, R.id.btn_profit);
        assertTrue(next(p) instanceof ProfitDetailActivity);
    }

    @Test
    public void goldDetailPagesNewestFirstAndReloadsOnPull() throws Exception {
        registerUser("13700001002", PWD, "");
        login("13700001002", PWD);
        // Twenty-one sign-ins on consecutive days produce 21 gold rows: a first page of 20 and a
        // second page of 1.
        for (int i = 1; i <= 21; i++) {
            moveTo(LocalDateTime.now().plusDays(i));
            call(ApiUrl.API_SIGN);
        }
        ProfitActivity p = open(ProfitActivity.class);
        click(p, R.id.btn_diamond);
        GoldDetailActivity g = next(p);
        RecyclerView rv = g.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        // A next page that fails is asked for again; while one is on its way, no other is.
        failNextPage(rv, "13700001002");
        // Replies are held back while this block holds the backend's monitor (the same device as
        // at the withdrawal test). The retried page request therefore stays running through both
        // scroll rounds, and only one may be counted.
        synchronized (backend) {
            for (int i = 0; i < 2; i++) {
                rv.scrollToPosition(0);
                scrollToEnd(rv);
            }
            assertEquals(1, requests(ApiUrl.API_GET_GOLD_LOG));
        }
        // Leaving the block lets the pending page arrive with the 21st row. pages then waits for
        // 21 rows and expects the end-of-list toast.
        pages(rv, 21);
        // Newest first: row 0 is the last sign-in, on day +21.
        assertTrue(row(rv, 0).startsWith("签到成功|+5黑钻|" + LocalDate.now().plusDays(21)));
        call(ApiUrl.API_QQ_BIND, "qq", "55667788");
        // A pull reloads only the first page, so the count falls back to 20 even though there are
        // now 22 events. The new 60-gold QQ binding comes first.
        pullDown(rv);
        assertEquals(20, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).startsWith("QQ绑定|+60黑钻|" + LocalDate.now().plusDays(21)));
    }

    @Test
    public void detailsListTheSeededAccountsGoldAndMoney() throws Exception {
        login(SEED, PWD);
        // num is in cents: 2000 shows as -￥20.00 in the first money row below.
        call(ApiUrl.API_DO_CASH, "num", "2000");
        ProfitActivity p = loaded(open(ProfitActivity.class));
        // Balance and total only need two-decimal money, because the seed fixes neither exactly.
        // The last field, the payout, must be nonzero.
        assertTrue(figures(p), figures(p).matches("￥\\d+\\.\\d\\d\\|￥\\d+\\.\\d\\d\\|.*\\|￥[1-9]\\d*\\.\\d\\d"));
        click(p, R.id.btn_profit);
        ProfitDetailActivity m = next(p);
        RecyclerView rv = m.findViewById(R.id.recyclerView);
        // The eight money rows fit on one page, and the end toast follows.
        pages(rv, 8);
        assertTrue(row(rv, 0).startsWith("提现申请|-￥20.00|" + LocalDate.now()));
        String all = rows(rv);
        assertTrue(all, all.contains("系统增加|+￥300.00") && all.contains("系统扣减|-￥5.00")
                && all.contains("提现失败|+￥30.00") && all.contains("结算收益|+￥"));
        click(p, R.id.btn_diamond);
        GoldDetailActivity g = next(p);
        RecyclerView gv = g.findViewById(R.id.recyclerView);
        // Thirteen gold rows; the newest is an ad watch dated yesterday.
        pages(gv, 13);
        assertTrue(row(gv, 0).startsWith("观看广告|+10黑钻|" + LocalDate.now().minusDays(1)));
        assertTrue(rows(gv).contains("系统扣减|-10黑钻"));
    }

    @Test
    public void withdrawalSendsThePickedAmountAndOpensTheRecords() {
        HomeActivity home = login(SEED, PWD);
        // While the backend's monitor is held, the cash screen's amounts have not arrived, so this
        // tap lands on an unloaded screen.
        synchronized (backend) {   // an amount tapped before the amounts have come does nothing
            click(open(CashActivity.class), R.id.amount_200);
        }
        click(home, R.id.img_profit);
        CashActivity cash = next(home);
        // bank_set changes to the "set" text only once the screen's data has loaded; the amount
        // buttons are read after that.
        waitUntil(() -> text(cash, R.id.bank_set).equals("已设置"));
        assertEquals("20元30元40元50元100元200元", text(cash, R.id.amount_20) + text(cash, R.id.amount_30)
                + text(cash, R.id.amount_40) + text(cash, R.id.amount_50) + text(cash, R.id.amount_100) + text(cash, R.id.amount_200));
        BigDecimal before = new BigDecimal(text(cash, R.id.current_balance));
        click(cash, R.id.amount_30);
        click(cash, R.id.confirm);
        awaitToast("申请提现成功，等待官方审核！");
        CashDetailActivity rec = awaitNext(cash);
        RecyclerView waiting = tab(rec, 0);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 2);
        assertTrue(row(waiting, 0).startsWith("提现申请|-￥30.00|" + LocalDate.now()));
        // Resuming the cash screen reloads its balance from the backend.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cash);
        // The subtraction keeps two decimals to match the screen, e.g. 1000.00 − 30 gives
        // "970.00". setScale(2) also covers a balance that came back with fewer decimals.
        String after = before.subtract(new BigDecimal(30)).setScale(2).toPlainString();
        waitUntil(() -> text(cash, R.id.current_balance).equals(after));
        // The picked amount stays after the reload.
        ShadowToast.reset();
        // No amount is tapped again, so this confirm reuses the 30 picked earlier, and the balance
        // falls by 60 in all.
        click(cash, R.id.confirm);
        awaitToast("申请提现成功，等待官方审核！");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cash);
        String twice = before.subtract(new BigDecimal(60)).setScale(2).toPlainString();
        waitUntil(() -> text(cash, R.id.current_balance).equals(twice));
        // The title bar's right text opens the withdrawal records.
        click(cash, R.id.base_right_tv);
        assertTrue(next(cash) instanceof CashDetailActivity);
    }

    @Test
    public void withdrawalIsRefusedOutsideTheWindowAndPastTheDailyCount() {
        HomeActivity home = login(SEED, PWD);
        // Two withdrawals already made today use up the daily count, so the screen's confirm is
        // refused and no screen starts.
        call(ApiUrl.API_DO_CASH, "num", "2000");
        call(ApiUrl.API_DO_CASH, "num", "2000");
        click(home, R.id.img_profit);
        CashActivity cash = next(home);
        waitUntil(() -> text(cash, R.id.bank_set).equals("已设置"));
        click(cash, R.id.confirm);
        awaitToast("提现次数超出限制");
        assertNull(shadowOf(cash).getNextStartedActivity());
        // With the stub's cash window closed, a freshly opened cash screen is refused with a
        // different toast.
        backend.setCashOpen(false);
        click(home, R.id.img_profit);
        CashActivity closed = next(home);
        waitUntil(() -> text(closed, R.id.bank_set).equals("已设置"));
        click(closed, R.id.confirm);
        awaitToast("现在不是可提现时间");
    }

    @Test
    public void newUserSetsABankCardAfterMistakesThenWithdrawalChecksTheBalance() throws Exception {
        String phone = "13700001003";
        registerUser(phone, PWD, "");
        HomeActivity home = login(phone, PWD);
        click(home, R.id.img_profit);
        CashActivity cash = next(home);
        // Gives the new screen time to load its bank status, which is still "not set".
        pass(1000);
        assertEquals("未设置", text(cash, R.id.bank_set));
        click(cash, R.id.confirm);
        awaitToast("请先设置银行卡");
        click(cash, R.id.bank_set);
        BankSettingActivity bank = next(cash);
        // With no card on file, the info panel is hidden and the form is shown.
        assertEquals(View.GONE, bank.findViewById(R.id.info_layout).getVisibility());
        click(bank, R.id.tv_verify);
        awaitToast("发送成功");
        pass(1100);
        // About 1.1 s after the code was sent, the button shows a countdown between 100 and 119
        // seconds.
        assertTrue(text(bank, R.id.tv_verify).matches("1[01]\\d秒"));
        type(bank, R.id.set_name, "李四");
        type(bank, R.id.set_bank, "中国银行");
        type(bank, R.id.set_number, "6217001234567890");
        // The code field is still empty, so the form is rejected as incomplete.
        click(bank, R.id.set_submit);
        awaitToast("请填写完整信息");
        // Picks a code that cannot be the one the stub sent: "000000", or "111111" if the stub
        // happened to send "000000".
        type(bank, R.id.set_code, "000000".equals(backend.lastCode(phone, BackendStub.CODE_BANK)) ? "111111" : "000000");
        click(bank, R.id.set_submit);
        awaitToast("验证码错误或已过期");
        type(bank, R.id.set_code, backend.lastCode(phone, BackendStub.CODE_BANK));
        click(bank, R.id.set_submit);
        waitUntil(() -> bank.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bank.findViewById(R.id.setting_layout).getVisibility());
        // Once saved, the card is masked: the name keeps its first character, and the number keeps
        // its first and last four digits.
        assertEquals("开户名 :李*|开户银行 :中国银行|银行卡号 :6217********7890",
                text(bank, R.id.info_name) + "|" + text(bank, R.id.info_bank) + "|" + text(bank, R.id.info_number));
        click(bank, R.id.base_left_iv);
        assertTrue(bank.isFinishing());
        // Delivers the finished bank screen's result to the cash screen by hand, as the system
        // would when returning to it.
        shadowOf(cash).receiveResult(bank.getIntent(), shadowOf(bank).getResultCode(),
                shadowOf(bank).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cash);
        waitUntil(() -> text(cash, R.id.bank_set).equals("已设置"));
        click(cash, R.id.confirm);
        // The new user has no balance, so a withdrawal with a valid card fails on funds.
        awaitToast("余额不足");
    }

    @Test
    public void existingCardOpensOnItsMaskedInfoAndChangeShowsTheForm() {
        HomeActivity home = login(SEED, PWD);
        click(home, R.id.img_profit);
        CashActivity cash = next(home);
        waitUntil(() -> text(cash, R.id.bank_set).equals("已设置"));
        click(cash, R.id.bank_set);
        BankSettingActivity bank = next(cash);
        // The seeded card is shown masked in the same way, and the form stays hidden until
        // "change" is tapped.
        assertEquals("开户名 :张*|开户银行 :中国工商银行|银行卡号 :6222***********5678",
                text(bank, R.id.info_name) + "|" + text(bank, R.id.info_bank) + "|" + text(bank, R.id.info_number));
        assertEquals(View.GONE, bank.findViewById(R.id.setting_layout).getVisibility());
        click(bank, R.id.info_change);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.setting_layout).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.info_layout).getVisibility());
    }

    @Test
    public void recordsListEachStatusAndRefresh() throws Exception {
        login(SEED, PWD);
        CashActivity cash = open(CashActivity.class);
        click(cash, R.id.base_right_tv);
        CashDetailActivity rec = next(cash);
        TabLayout tabs = rec.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        LocalDateTime now = LocalDateTime.now();
        // One expected row per tab: tab label, state, amount and date. The dates are relative to
        // now, so they follow the seeded records' offsets.
        String[] expect = {"等待审核|提现申请|-￥20.00|" + now.minusDays(2).toLocalDate(),
                "提现成功|提现成功|-￥20.00|" + now.minusDays(20).plusHours(5).toLocalDate(),
                "提现失败|提现失败|+￥30.00|" + now.minusDays(12).plusHours(5).toLocalDate()};
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = tab(rec, i);
            waitUntil(() -> rv.getAdapter().getItemCount() == 1);
            String shown = tabs.getTabAt(i).getText() + "|" + row(rv, 0);
            assertTrue(shown, shown.startsWith(expect[i]));
        }
        // Approving the pending withdrawal moves it from the waiting tab to the done tab. After
        // pulls, the waiting tab is empty and the done tab holds 2 rows, the newest dated today.
        backend.reviewCash(SEED, true);
        RecyclerView waiting = tab(rec, 0);
        pullDown(waiting);
        assertEquals(0, waiting.getAdapter().getItemCount());
        RecyclerView done = tab(rec, 1);
        pullDown(done);
        assertEquals(2, done.getAdapter().getItemCount());
        assertTrue(row(done, 0).startsWith("提现成功|-￥20.00|" + LocalDate.now()));
        // A pull without a connection stops its spinner.
        backend.stop();
        pullDown(done);
        // Restarts the stub on the same port, because the app's requests and the later steps
        // expect it there.
        backend = BackendStub.start(port);
        // Volume keys are left to the system; back closes the screen.
        assertFalse(rec.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        rec.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(rec.isFinishing());
    }

    @Test
    public void recordsAndMoneyDetailPage() throws Exception {
        login(SEED, PWD);
        // Two withdrawals a day, each rejected at once, over ten days: the daily count allows two,
        // as the test above shows. Rejection puts the money back, so the balance does not run out.
        for (int day = 1; day <= 10; day++) {
            moveTo(LocalDateTime.now().plusDays(day));
            for (int i = 0; i < 2; i++) {
                call(ApiUrl.API_DO_CASH, "num", "2000");
                backend.reviewCash(SEED, false);
            }
        }
        CashActivity cash = open(CashActivity.class);
        click(cash, R.id.base_right_tv);
        CashDetailActivity rec = next(cash);
        // The third tab (failed) holds the 20 new rejections plus the seeded one, so it pages 20
        // then 1.
        pages(tab(rec, 2), 20, 1);
        // Rebuilt, the tab pages from its first page again.
        FragmentManager fm = rec.getSupportFragmentManager();
        Fragment records = fm.findFragmentById(R.id.base_fragment);
        // Detaching and re-attaching the records fragment rebuilds its views, and the paging must
        // start again from the first page.
        fm.beginTransaction().detach(records).commitNow();
        fm.beginTransaction().attach(records).commitNow();
        pages(tab(rec, 2), 20, 1);

        ProfitActivity p = open(ProfitActivity.class);
        click(p, R.id.btn_profit);
        RecyclerView money = ((Activity) next(p)).findViewById(R.id.recyclerView);
        waitUntil(() -> money.getAdapter().getItemCount() == 20);
        // The 20 applications and 20 refunds add 40 money rows to the seeded seven, 47 in all.
        // After the failed page and the new login, the list pages 20, 20, 7.
        failNextPage(money, SEED);
        pages(money, 20, 20, 7);
        pullDown(money);
        assertEquals(20, money.getAdapter().getItemCount());
        // A pull that fails stops its spinner.
        call(ApiUrl.API_LOGOUT);
        pullDown(money);
        awaitToast("登录已失效，请重新登录");
    }

    private static ProfitActivity loaded(ProfitActivity p) {
        // The progress view is hidden once the screen's figures have arrived.
        waitUntil(() -> p.findViewById(R.id.progress).getVisibility() == View.GONE);
        return p;
    }

    /** Balance, total, today's, this month's and the month's total gold, last month's gold and total, payout. */
    private static String figures(ProfitActivity p) {
        StringBuilder s = new StringBuilder();
        // The ids are in the order of the Javadoc. A "|" goes before every field but the first.
        for (int id : new int[]{R.id.current_balance, R.id.get_total, R.id.diamond_today, R.id.diamond_month,
                R.id.diamond_month_total, R.id.diamond_last_month, R.id.diamond_last_month_total, R.id.profit_last_month})
            s.append(s.length() > 0 ? "|" : "").append(text(p, id));
        return s.toString();
    }

    /** The list of a records tab, selected as a user taps it. */
    private static RecyclerView tab(CashDetailActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(i).select();
        // Gives the tab selection time to create or show its page before the fragments are
        // searched.
        pass(100);
        Fragment records = a.getSupportFragmentManager().findFragmentById(R.id.base_fragment);
        // Each page fragment carries a "type" argument one above its tab index, so tab 0 is type
        // 1. Fragments without arguments are skipped.
        for (Fragment f : records.getChildFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("type") == i + 1)
                return f.getView().findViewById(R.id.recyclerView);
        throw new AssertionError("no tab " + i);
    }

    /** Waits for each page size in turn (scrolling to the last row for the next), then for the end toast. */
    private static void pages(RecyclerView rv, int... sizes) {
        // Sizes add up to running totals: for (20, 1), it waits for 20, scrolls, then waits for
        // 21. The first page is not scrolled for, because the screen loads it itself.
        int total = 0;
        for (int size : sizes) {
            if (total > 0) scrollToEnd(rv);
            int want = total += size;
            waitUntil(() -> rv.getAdapter().getItemCount() == want);
        }
        // Clears the recorded toasts, so that only those from the final scroll to the end are
        // recorded.
        ShadowToast.reset();
        scrollToEnd(rv);
        awaitToast("已经没有更多了");
        assertEquals(total, rv.getAdapter().getItemCount());
    }

    /** Logs out at the backend, so that a scroll to the end fails for the next page; logs in again at the top. */
    private void failNextPage(RecyclerView rv, String phone) {
        // The next-page request is sent with a session the backend has dropped, so it fails with
        // the session-expired toast. The list keeps its rows.
        call(ApiUrl.API_LOGOUT);
        scrollToEnd(rv);
        awaitToast("登录已失效，请重新登录");
        login(phone, PWD);
        // Back at the top, the next scroll to the end moves the list again.
        rv.scrollToPosition(0);
    }

    /** The app's requests to this address that wait for their reply. */
    private static long requests(String url) {
        // Only calls OkHttp is running count; calls queued in the dispatcher are not. The URL must
        // match exactly.
        return OkHttpProxy.getInstance().dispatcher().runningCalls().stream()
                .filter(c -> c.request().url().toString().equals(url)).count();
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Short pauses let the layout settle before the scroll and let it start afterwards; then
        // the method waits until the list has stopped.
        pass(100);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        pass(100);
        waitUntil(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    private static String row(RecyclerView rv, int i) {
        // Scrolling to the row first makes sure it has a bound view holder; one that is not laid
        // out yet would give null.
        rv.scrollToPosition(i);
        pass(50);
        View v = rv.findViewHolderForAdapterPosition(i).itemView;
        return text(v, R.id.item_state) + "|" + text(v, R.id.item_money) + "|" + text(v, R.id.item_time);
    }

    private static String rows(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        // Each row ends with a newline, so contains checks can match within a single row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) s.append(row(rv, i)).append('\n');
        return s.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Moves the backend's clock to a local time. */
    private void moveTo(LocalDateTime t) {
        // Seconds from real now to t. E.g. offset 0 and t one day ahead give 86400, which is
        // shifted. A next call for two days ahead gives 172800, and only 86400 more is shifted.
        long target = t.atZone(ZoneId.systemDefault()).toEpochSecond() - System.currentTimeMillis() / 1000;
        backend.shiftClock(target - offset);
        offset = target;
    }

    /** One of the app's signed requests for the logged-in user, sent as its presenters send them. */
    private static void call(String url, String... kv) {
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        ResponseDate r = signed(url, p);
        // A ret of 1 is taken as success; the backend's message becomes the failure text.
        assertEquals(r.getMsg(), 1, r.getRet());
    }
}
