/*
 * Runs the home screen, the daily sign-in, the game list and the game web screen against the
 * backend stub under Robolectric. Most tests register a new user through newUserHome, which
 * returns once home has loaded its figures; they then click views and check texts, started intents
 * and visibility. Game screens are opened with the same id and url extras that the list sends. Ads
 * are played by calling the page's JavaScript bridge object "turing" directly. Some tests first
 * restart the stub with an edited copy of its seed, and ad timers are counted from the threads'
 * stack traces.
 */
package com.brabevio.heitong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.GameData;
import com.brabevio.heitong.mvp.activity.CashActivity;
import com.brabevio.heitong.mvp.activity.GameActivity;
import com.brabevio.heitong.mvp.activity.GoldDetailActivity;
import com.brabevio.heitong.mvp.activity.HelpActivity;
import com.brabevio.heitong.mvp.activity.HelpListActivity;
import com.brabevio.heitong.mvp.activity.HomeActivity;
import com.brabevio.heitong.mvp.activity.InviteActivity;
import com.brabevio.heitong.mvp.activity.MineActivity;
import com.brabevio.heitong.mvp.activity.ProfitActivity;
import com.brabevio.heitong.mvp.activity.TaskActivity;
import com.brabevio.heitong.mvp.activity.WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stubs.backend.BackendStub;

/** The home screen, the daily sign-in, the game list and playing a game with its ads. */
public class HomeGameJobsTest extends AppTestBase {
    /**
     * The toast after each ad play that earns gold.
     */
    private static final String GOT_GOLD = "完成播放广告任务，+10黑钻";
    /**
     * The title and subtitle of each of the two games in the stub's seed, as the list shows them.
     */
    private static final List<String> GAMES =
            List.of("黑钻消消乐", "三消闯关，看视频领黑钻", "疯狂跳一跳", "按住蓄力，跳得越远分越高");

    @Test
    public void homeShowsTheBackendsFiguresAndOpensItsScreens() throws IOException {
        HomeActivity home = newUserHome("13700009101");
        // The month's deadline is shown as the last day of the current month at 23:59:59.
        assertEquals(YearMonth.now().atEndOfMonth() + " 23:59:59", text(home, R.id.over_time));
        assertTrue(text(home, R.id.month_gold).matches("\\d+"));
        assertEquals("￥1000.00", text(home, R.id.send_money));
        waitUntil(() -> shown(home).containsAll(GAMES));
        assertEquals(View.GONE, home.findViewById(R.id.single_ad).getVisibility());
        // Three banners give the pager three pages; a single banner instead shows single_ad and
        // leaves the pager empty.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.home_content)).getChildCount());
        // The newest gold events of the seed, one every 3 seconds; the pager has turned meanwhile.
        waitUntil(() -> text(home, R.id.home_notice).equals("用户139****9000刚刚完成观看广告, 获得了10黑钻"));
        waitUntil(() -> text(home, R.id.home_notice).equals("用户138****8000刚刚完成观看广告, 获得了10黑钻"));
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem() > 0);
        click(home, R.id.pager_img3);   // neither link nor help page: nothing opens
        assertNull(shadowOf(home).getNextStartedActivity());

        click(home, R.id.pager_img1);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The first banner opens its link with a view intent.
        assertEquals(backend.url() + "/upload/banner/banner1.jpg", link.getDataString());
        click(home, R.id.pager_img2);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // The second banner opens the help page with its id.
        assertEquals(2, help.getIntExtra("id", 0));

        // ids and screens pair by index. The first five are shortcuts that leave home running; the
        // last four are tabs, and they finish it.
        int[] ids = {R.id.img_invite, R.id.img_game, R.id.img_task, R.id.img_problem, R.id.img_profit,
                R.id.game_layout, R.id.task_layout, R.id.profit_layout, R.id.mine_layout};
        Class<?>[] screens = {InviteActivity.class, GameActivity.class, TaskActivity.class, HelpListActivity.class,
                CashActivity.class, GameActivity.class, TaskActivity.class, ProfitActivity.class, MineActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals("shortcuts keep home, tabs replace it", i >= 5, home.isFinishing());
        }
    }

    /** One banner shows alone and opens its link; the pool keeps its cents; new tips join the ticker. */
    @Test
    public void oneBannerCentsAndNewTips() throws IOException {
        restartBackend(seed -> {
            // Index 2 goes first, so index 1 still names the second banner; only the first banner
            // is left.
            seed.getAsJsonArray("banners").remove(2);
            seed.getAsJsonArray("banners").remove(1);
            // The pool is kept in cents: 123456 shows as ￥1234.56.
            seed.getAsJsonObject("config").addProperty("month_pool", 123456);
            seed.add("users", new JsonParser().parse(   // no gold events that make tips
                    "[{\"act\":\"13800138000\",\"pwd\":\"a123456\",\"gold\":[{\"type\":9,\"num\":20}]}]"));
        });

        HomeActivity home = newUserHome("13700009601");
        // The month's gold is the sole seeded gold entry, 20.
        assertEquals("20", text(home, R.id.month_gold));
        assertEquals("￥1234.56", text(home, R.id.send_money));
        assertEquals(View.VISIBLE, home.findViewById(R.id.single_ad).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_viewpager).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.home_content)).getChildCount());
        assertEquals("暂无消息", text(home, R.id.home_notice));
        click(home, R.id.base_right_iv);
        awaitToast("签到成功，+5黑钻");
        // The new user's own sign-in becomes a tip, with the phone number masked to 137****9601.
        waitUntil(() -> text(home, R.id.home_notice).equals("用户137****9601刚刚完成签到, 获得了5黑钻"));

        click(home, R.id.single_ad);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.url() + "/upload/banner/banner1.jpg", link.getDataString());
    }

    @Test
    public void signInOncePerDay() throws IOException {
        HomeActivity home = newUserHome("13700009201");
        View sign = home.findViewById(R.id.base_right_iv);
        assertEquals(View.VISIBLE, sign.getVisibility());
        sign.performClick();
        awaitToast("签到成功，+5黑钻");
        // A successful sign-in hides the button.
        assertEquals(View.GONE, sign.getVisibility());
        GoldDetailActivity gold = open(GoldDetailActivity.class);
        waitUntil(() -> shown(gold).containsAll(List.of("签到成功", "+5黑钻")));
        TaskActivity task = open(TaskActivity.class);
        waitUntil(() -> text(task, R.id.sign_num).equals("1/1"));

        HomeActivity later = open(HomeActivity.class);
        waitUntil(() -> !text(later, R.id.over_time).equals("--"));
        assertEquals(View.GONE, later.findViewById(R.id.base_right_iv).getVisibility());
        // sign belongs to the first home screen, which still shows the button and lets the request
        // through; the backend refuses it.
        sign.performClick();   // a second sign-in the same day, as from a double tap
        awaitToast("签到失败");
    }

    @Test
    public void gamesOpenFromTheGameScreenAndFromHome() throws IOException {
        HomeActivity home = newUserHome("13700009301");
        click(home, R.id.game_layout);
        GameActivity games = next(home);
        waitUntil(() -> shown(games).containsAll(GAMES));
        click(games, R.id.game_layout);   // the tab of this screen
        assertNull(shadowOf(games).getNextStartedActivity());
        // The second row's enter button starts game 2.
        row(games, 1).findViewById(R.id.item_enter).performClick();
        assertGameStarted(games, 2);

        HomeActivity again = open(HomeActivity.class);
        waitUntil(() -> shown(again).containsAll(GAMES));
        // A tap on the whole first row starts game 1.
        row(again, 0).performClick();
        assertGameStarted(again, 1);
    }

    @Test
    public void playingAGameEarnsGoldForAWatchedVideo() throws IOException {
        HomeActivity home = newUserHome("13700009401");
        waitUntil(() -> shown(home).containsAll(GAMES));
        row(home, 0).performClick();
        WebActivity web = next(home);
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        waitUntil(() -> page.getLastLoadedUrl() != null);
        // The page gets session and user_id appended, in either order.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl()
                .matches(backend.url() + "/game/1/index\\.html\\?(session=\\w+&user_id=10003|user_id=10003&session=\\w+)"));
        assertEquals(View.GONE, web.findViewById(R.id.progress).getVisibility());

        WebActivity.JsObj turing = (WebActivity.JsObj) page.getJavascriptInterface("turing");
        turing.OpenRewardAd(0, "b5f1a0000000003");   // not counted, but watched to the end
        waitUntil(() -> "javascript:closeRewardAd()".equals(page.getLastLoadedUrl()));
        turing.OpenRewardAd(1, "b5f1a0000000003");
        awaitToast(GOT_GOLD);
        waitUntil(() -> "javascript:closeRewardAd()".equals(page.getLastLoadedUrl()));
        // Game 1's page asks for an ad id that belongs to game 2, and it is refused.
        turing.OpenRewardAd(1, "b5f2b0000000003");   // the other game's ad
        awaitToast("后台没有添加这个广告，请联系客服");
        turing.OpenRewardAd(0, "b5f1a0000000003");   // after a counted one, still not counted
        // Lets the uncounted play run its course before the game is closed.
        pass(2500);
        turing.CloseGame();
        assertTrue(web.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        TaskActivity task = open(TaskActivity.class);
        // Only the one counted reward play shows in the task's video count.
        waitUntil(() -> text(task, R.id.video_num).equals("1/10"));
    }

    /** Banner and interstitial plays are reported for gold like videos, ten a day in all. */
    @Test
    public void bannerAndInterstitialPlaysEarnGoldUpToTheDailyCap() throws IOException {
        WebActivity web = game(2, "13700009501");
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        waitUntil(() -> page.getLastLoadedUrl() != null);
        WebActivity.JsObj turing = (WebActivity.JsObj) page.getJavascriptInterface("turing");
        ViewGroup frame = web.findViewById(R.id.frameLayout);
        // The last four numbers place the banner: x 10, y 20, 320 wide, 50 high.
        turing.OpenBannerAd(1, "b5f2b0000000001", 10, 20, 320, 50);
        turing.OpenBannerAd(1, "b5f2b0000000001", 10, 20, 320, 50);   // opened twice: one timer counts
        pass(200);
        // The duplicate open still leaves a single timer thread.
        waitUntil(() -> timers() == 1);
        pass(1000);   // the banner stays up a second
        View banner = frame.getChildAt(0);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(320, banner.getLayoutParams().width);
        // The y value becomes the banner's top margin.
        assertEquals(20, ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).topMargin);
        // Closing a counted banner reports the play, which earns gold, and hides the frame.
        turing.CloseBannerAd("b5f2b0000000001");
        awaitToast(GOT_GOLD);
        assertEquals(View.GONE, frame.getVisibility());
        waitUntil(() -> timers() == 0);

        // Plays 2 to 10 are interstitials, so with the banner this makes ten counted plays.
        for (int play = 2; play <= 10; play++) {
            int toasts = ShadowToast.shownToastCount();
            turing.OpenInterstitialAd(1, "b5f2b0000000002");
            if (play == 2) {   // shown, not yet closed: the play is reported when it closes
                pass(1500);
                assertEquals(toasts, ShadowToast.shownToastCount());
                assertNotEquals("javascript:closeInterstitialAd()", page.getLastLoadedUrl());
            }
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(GOT_GOLD, toast());
            assertEquals("javascript:closeInterstitialAd()", page.getLastLoadedUrl());
        }
        // An eleventh, counted reward play still runs and closes, but no gold toast follows.
        int toasts = ShadowToast.shownToastCount();
        turing.OpenRewardAd(1, "b5f2b0000000003");
        waitUntil(() -> "javascript:closeRewardAd()".equals(page.getLastLoadedUrl()));
        pass(1000);
        assertEquals("the eleventh play gives no gold", toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aMissingGameShowsWhyAndExitButtonAndBackLeaveForHome() throws IOException {
        // There is no game 9, so the page is never loaded and the reason is shown as a toast.
        WebActivity web = game(9, "13700009701");
        awaitToast("游戏不存在");
        assertNull(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(web, R.id.btn_exit);
        assertTrue(web.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A second game screen, which is left with the back key.
        WebActivity other = open(WebActivity.class, game(1));
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving a game stops its ad timer; an ad's late failure finds the page gone. */
    @Test
    public void leavingAGameDuringACountedBanner() throws IOException {
        newUserHome("13700009901");
        // Built by hand, so that it can be paused, stopped and destroyed while a banner is
        // counting.
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, game(2)).setup();
        ShadowWebView page = shadowOf((WebView) c.get().findViewById(R.id.webView));
        waitUntil(() -> page.getLastLoadedUrl() != null);
        ((WebActivity.JsObj) page.getJavascriptInterface("turing")).OpenBannerAd(1, "b5f2b0000000001", 0, 0, 320, 50);
        waitUntil(() -> timers() == 1);
        // Destroying the screen ends its timer thread.
        c.pause().stop().destroy();
        waitUntil(() -> timers() == 0);
        // A failure reported after the screen is gone; the test passes as long as it returns.
        c.get().onRewardedVideoAdFailed(new AdError("4001", "no fill"));
    }

    /** No banners leave the pager empty; recycled rows show only their own game's pictures. */
    @Test
    public void noBannersAndRecycledGameRows() throws IOException {
        restartBackend(seed -> {
            // An empty banner list.
            seed.add("banners", new JsonArray());
            // The second game is marked as having no icon.
            seed.getAsJsonArray("games").get(1).getAsJsonObject().addProperty("have_icon", "0");
        });
        HomeActivity home = newUserHome("13700009801");
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.home_content)).getChildCount());
        waitUntil(() -> shown(home).containsAll(GAMES));

        // A row rebound to the game without an icon before the first game's pictures have come.
        RecyclerView list = home.findViewById(R.id.recyclerView);
        waitUntil(() -> picture(list, 1) != null);
        // The adapter's own list, read by reflection, so that the first game's image URLs can be
        // changed in place.
        List<GameData> games = ReflectionHelpers.getField(list.getAdapter(), "mList");
        // Changed URLs make the first game's pictures load anew, so they are still pending when
        // the row is rebound.
        games.get(0).setIcon(games.get(0).getIcon() + "?slow");
        games.get(0).setPicture(games.get(0).getPicture() + "?slow");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(row, 0);
        // The same holder is rebound to the second game before the first game's pictures arrive.
        list.getAdapter().onBindViewHolder(row, 1);
        pass(1000);
        // The second game has no icon, and a late picture for the first game must not fill it.
        assertNull(((ImageView) row.itemView.findViewById(R.id.item_icon)).getDrawable());
        // The background is the second game's picture, not the first game's late one.
        assertEquals(picture(list, 1), picture(list, 0));

        click(home, R.id.game_layout);
        GameActivity gameScreen = next(home);
        RecyclerView gameList = gameScreen.findViewById(R.id.recyclerView);
        ImageView icon = gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_icon);
        waitUntil(() -> icon.getDrawable() != null);
        // Rebinding the game screen's first row to the iconless game clears the icon it already
        // showed.
        gameList.getAdapter().onBindViewHolder(gameList.findViewHolderForAdapterPosition(0), 1);
        assertNull(icon.getDrawable());
    }

    /** Restarts the backend on its port with the seed changed by edit. */
    private static void restartBackend(Consumer<JsonObject> edit) throws IOException {
        // The seed is read relative to the working directory, and each call starts again from the
        // unedited file.
        JsonObject seed = new JsonParser().parse(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
        edit.accept(seed);
        // The edited seed goes to a temporary file that is removed when the JVM exits.
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, seed.toString());
        backend.stop();
        // Same port, so the URLs the app and the tests build from backend stay valid.
        backend = BackendStub.start(port, file.toString());
    }

    /** The game screen's ad timer threads that are running. */
    private static long timers() {
        // Counts live threads whose stack holds a frame of the game screen's nested TimeRunnable
        // class.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().endsWith("WebActivity$TimeRunnable"))).count();
    }

    /** The picture a home row shows, once it has come. */
    private static Bitmap picture(RecyclerView list, int position) {
        // The picture is set as the view's background, and it is null until a bitmap has been set
        // there.
        Drawable d = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_picture).getBackground();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private HomeActivity newUserHome(String phone) throws IOException {
        registerUser(phone, "a123456", "");
        HomeActivity home = login(phone, "a123456");
        // over_time reads "--" until the home figures have arrived.
        waitUntil(() -> !text(home, R.id.over_time).equals("--"));
        return home;
    }

    /** A new user's game screen, opened as the game list opens it. */
    private WebActivity game(int id, String phone) throws IOException {
        // Registers and logs in the user first, so that the game screen runs with that user's
        // session.
        newUserHome(phone);
        return open(WebActivity.class, game(id));
    }

    private Intent game(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("id", id);
        // The same extras that the list puts on its intent: the game id and the page URL under the
        // stub.
        intent.putExtra("url", backend.url() + "/game/" + id + "/index.html");
        return intent;
    }

    private void assertGameStarted(Activity from, int id) {
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(id, web.getIntExtra("id", 0));
        assertEquals(backend.url() + "/game/" + id + "/index.html", web.getStringExtra("url"));
        // Starting a game finishes the screen it was started from.
        assertTrue(from.isFinishing());
    }

    private static View row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible text views on the screen. */
    private static List<String> shown(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not visible is skipped with all its children, so texts inside hidden
        // parents are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
