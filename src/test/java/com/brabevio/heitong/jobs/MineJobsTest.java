/*
 * Checks the Mine tab, the task list and the invite pages against backend data. Each test logs in,
 * changes state through registrations, reviews, an ad play or sign-in, and then reopens a screen.
 * The open helpers poll until loading has visibly finished, so the figures read afterwards are the
 * fresh ones. assertTexts and rowText are package-visible and also serve IdentityBindHelpJobsTest.
 */
package com.brabevio.heitong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.GameSessionInfo;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.mvp.activity.*;
import com.brabevio.heitong.mvp.contract.AdVideoContract;
import com.brabevio.heitong.mvp.presenter.AdVideoPresenter;

import org.junit.Test;

import java.util.HashMap;

/** The Mine tab, the task list and the invite pages. */
public class MineJobsTest extends AppTestBase {
    /**
     * Shared with IdentityBindHelpJobsTest; the seeded accounts and every account registered in
     * these tests use this password.
     */
    static final String PWD = "a123456";
    /**
     * The order matters: assertTasks matches want[i] to TASKS[i] and treats indexes 5 to 7 as the
     * three states whose text colour is also checked.
     */
    static final int[] TASKS = {R.id.sign_num, R.id.video_num, R.id.level_one_num, R.id.level_two_num,
            R.id.invite_num, R.id.auth_state, R.id.wechat_state, R.id.qq_state};
    /**
     * The order matches the six expected values passed to assertTexts in the invite test.
     */
    static final int[] INVITES = {R.id.diamond_today, R.id.diamond_month, R.id.diamond_month_total,
            R.id.two_today, R.id.two_total, R.id.two_contribute};

    @Test
    public void mineShowsTheUsersFiguresAndOpensItsScreens() throws Exception {
        login("13800138000", PWD);
        MineActivity mine = openMine();
        assertEquals("13800138000", text(mine, R.id.mine_uid));
        // Amounts are compared as whole cents parsed by cents(), so no decimal parsing is
        // involved.
        long balance = cents(text(mine, R.id.current_balance)), total = cents(text(mine, R.id.profit_total));
        int gold = Integer.parseInt(text(mine, R.id.diamond_month));
        assertTrue(total > 0);
        // The waiting ￥20.00 withdrawal is rejected (refunded); a friend signs up (+100 gold).
        assertTrue(backend.reviewCash("13800138000", false));
        registerUser("13700001101", PWD, "HT10001");
        mine = openMine();
        assertEquals(balance + 2000, cents(text(mine, R.id.current_balance)));
        assertEquals(gold + 100, Integer.parseInt(text(mine, R.id.diamond_month)));
        assertEquals(total, cents(text(mine, R.id.profit_total)));

        // Each click is matched against the next started activity in turn; these entries open
        // screens without finishing Mine.
        assertStarts(mine, R.id.mine_cash, CashActivity.class, R.id.mine_invite, InviteActivity.class,
                R.id.mine_auth, AuthActivity.class, R.id.mine_wechat, BindWechatActivity.class,
                R.id.mine_qq, BindQQActivity.class, R.id.mine_pwd, ChangePwdActivity.class,
                R.id.mine_help, HelpListActivity.class);
        click(mine, R.id.mine_layout);   // the current tab: nothing happens
        assertNull(shadowOf(mine).getNextStartedActivity());
        assertFalse(mine.isFinishing());
        // Switching to any of the other four tabs finishes Mine, which is checked after all four
        // clicks.
        assertStarts(mine, R.id.home_layout, HomeActivity.class, R.id.game_layout, GameActivity.class,
                R.id.task_layout, TaskActivity.class, R.id.profit_layout, ProfitActivity.class);
        assertTrue(mine.isFinishing());

        login("13700001101", PWD);
        assertTexts(openMine(), new int[]{R.id.mine_uid, R.id.current_balance, R.id.diamond_month, R.id.profit_total},
                "13700001101", "￥0.00", "0", "￥0.00");
    }

    @Test
    public void tasksShowTheUsersOwnProgressAndOpenTheirScreens() throws Exception {
        registerUser("13700002201", PWD, "");
        HomeActivity home = login("13700002201", PWD);
        // A new account starts at zero on every count, against the targets 1, 10, 10, 20 and 100.
        assertTasks(openTask(), "0/1", "0/10", "0/10", "0/20", "0/100", "未完成", "未完成", "未完成");

        // Sign in on the home screen, watch one ad, get a friend (10004) and a friend's friend.
        waitUntil(() -> home.findViewById(R.id.base_right_iv).getVisibility() == View.VISIBLE);
        click(home, R.id.base_right_iv);
        awaitToast("签到成功，+5黑钻");
        watchAd();
        registerUser("13700002202", PWD, "HT10003");
        registerUser("13700002203", PWD, "HT10004");
        TaskActivity task = openTask();
        assertTasks(task, "1/1", "1/10", "1/10", "1/20", "1/100", "未完成", "未完成", "未完成");

        // Each task row opens its screen, and all three invite rows open InviteActivity; by the
        // end of the clicks the task screen is finishing.
        assertStarts(task, R.id.item_level_one, InviteActivity.class, R.id.item_level_two, InviteActivity.class,
                R.id.item_level_100, InviteActivity.class, R.id.item_auth, AuthActivity.class,
                R.id.item_wechat, BindWechatActivity.class, R.id.item_qq, BindQQActivity.class,
                R.id.item_sign, HomeActivity.class, R.id.item_video, GameActivity.class);
        assertTrue(task.isFinishing());

        // The demo account has QQ bound; its friend signed up three days ago.
        login("13800138000", PWD);
        // The friend from three days ago counts toward the 100-invite target, but the level tasks
        // show 0 for it.
        assertTasks(openTask(), "0/1", "0/10", "0/10", "0/20", "1/100", "未完成", "未完成", "已完成");
    }

    @Test
    public void taskCountsAreCappedAtTheirTargets() throws Exception {
        registerUser("13700002301", PWD, "");
        // 101 friends today (the first is 10004) and 21 friends of that first friend.
        for (int i = 0; i < 101; i++) registerUser(String.format("1370100%04d", i), PWD, "HT10003");
        for (int i = 0; i < 21; i++) registerUser(String.format("1370200%04d", i), PWD, "HT10004");
        login("13700002301", PWD);
        for (int i = 0; i < 11; i++) watchAd();
        assertTasks(openTask(), "0/1", "10/10", "10/10", "20/20", "100/100", "未完成", "未完成", "未完成");
    }

    @Test
    public void invitePageShowsCodeCountsGoldAndFriends() throws Exception {
        login("13800138000", PWD);
        InviteActivity invite = openInvite("HT10001");
        assertTexts(invite, INVITES, "0人", "1人", "100", "0人", "0人", "0");
        click(invite, R.id.invite_copy);
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HT10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        registerUser("13700003301", PWD, "HT10001");
        registerUser("13700003302", PWD, "HT10003");
        invite = openInvite("HT10001");
        // One direct and one second-level signup raise the gold from 100 to 200 and add 50 to the
        // level-two contribution.
        assertTexts(invite, INVITES, "1人", "2人", "200", "1人", "1人", "50");

        click(invite, R.id.detail);
        InviteDetailActivity detail = next(invite);
        assertEquals("一级好友明细", text(detail, R.id.base_title));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Rows are newest first; item_state holds the friend's phone and item_money its
        // verification state.
        assertEquals("13700003301", rowText(list, 0, R.id.item_state));
        assertEquals("未实名", rowText(list, 0, R.id.item_money));
        assertEquals("13900139000", rowText(list, 1, R.id.item_state));
        // A pull reloads the list with a friend who signed up meanwhile.
        registerUser("13700003303", PWD, "HT10001");
        pullDown(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("13700003303", rowText(list, 0, R.id.item_state));
        // A pull that fails stops its spinner.
        signed(ApiUrl.API_LOGOUT, new HashMap<>());
        pullDown(list);
        awaitToast("登录已失效，请重新登录");

        login("13700003301", PWD);
        // The second-level friend registered above used this account's code, so it is this
        // account's one direct friend.
        assertTexts(openInvite("HT10003"), INVITES, "1人", "1人", "100", "0人", "0人", "0");
    }

    private MineActivity openMine() {
        MineActivity mine = open(MineActivity.class);
        // The uid text stays empty until the profile has loaded, so non-empty text marks a loaded
        // screen.
        waitUntil(() -> !text(mine, R.id.mine_uid).isEmpty());
        return mine;
    }

    private TaskActivity openTask() {
        TaskActivity task = open(TaskActivity.class);
        waitUntil(() -> task.findViewById(R.id.progress).getVisibility() == View.GONE);
        return task;
    }

    private InviteActivity openInvite(String code) {
        InviteActivity invite = open(InviteActivity.class);
        waitUntil(() -> text(invite, R.id.invite_code).equals(code));
        return invite;
    }

    private static long cents(String yuan) {
        // The format must be ￥, digits, a point and two digits; for example, "￥20.00" becomes
        // "20.00", then "2000", then 2000.
        assertTrue(yuan, yuan.matches("￥\\d+\\.\\d\\d"));
        return Long.parseLong(yuan.substring(1).replace(".", ""));
    }

    /** Pairs of a view id and the screen a click on it starts. */
    private static void assertStarts(Activity from, Object... pairs) {
        // The arguments alternate an int view id and a Class; an odd count would index past the
        // end.
        for (int i = 0; i < pairs.length; i += 2) {
            click(from, (int) pairs[i]);
            assertEquals(((Class<?>) pairs[i + 1]).getName(),
                    shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static void assertTexts(Activity a, int[] ids, String... want) {
        // want needs at least ids.length entries; extra entries are ignored.
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], text(a, ids[i]));
    }

    /** The counts, then 已完成 in green or 未完成 in grey for the check, WeChat and QQ. */
    private static void assertTasks(TaskActivity t, String... want) {
        assertTexts(t, TASKS, want);
        for (int i = 5; i < 8; i++) {
            int color = want[i].equals("已完成") ? R.color.colorGreen : R.color.colorGray;
            assertEquals(t.getResources().getColor(color), ((TextView) t.findViewById(TASKS[i])).getCurrentTextColor());
        }
    }

    /** The text of a view in the row at position, once the list has laid it out. */
    static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the test
        // waits before reading.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** One rewarded ad played to the end through the app's ad presenter, as the game screen does. */
    private static void watchAd() {
        // One-element arrays hold the flag and the presenter so that the anonymous view can use
        // both as effectively final locals.
        boolean[] ended = {false};
        AdVideoPresenter[] p = new AdVideoPresenter[1];
        p[0] = new AdVideoPresenter(new AdVideoContract.View() {
            public void onSuccess(GameSessionInfo info) { }
            // The play is ended as soon as it starts, passing back the token it received, so no
            // playback has to run.
            public void onStart(String token) { p[0].endPlayAd(token, 30, true); }
            public void onEnd(boolean rewardState) { ended[0] = true; }
            public void onFail(String msg) { throw new AssertionError(msg); }
            public void setPresenter(AdVideoContract.Present presenter) { }
        });
        p[0].startPlayAd();
        waitUntil(() -> ended[0]);
    }
}
