package com.brabevio.heitong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevio.heitong.common.StateContants;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.http.okhttp.OkHttpProxy;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.activity.HomeActivity;
import com.brabevio.heitong.mvp.activity.LoginActivity;
import com.brabevio.heitong.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.backend.BackendStub;

/**
 * Runs each test against a fresh backend stand-in on one loopback port (ApiUrl reads it from the
 * heitong.api property once per sandbox) and drives the app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected static BackendStub backend;
    protected static int port;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = BackendStub.start(0);
            port = Integer.parseInt(backend.url().replaceAll(".*:", ""));
            System.setProperty("heitong.api", backend.url());
        } else {
            backend.stop();
            backend = BackendStub.start(port);
        }
        Utils.init(RuntimeEnvironment.getApplication());
        StateContants.CONTEXT = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveLoginInfo(null);
    }

    @After
    public void closeScreens() {
        // Replies still on their way land before the screens close, not in the next test.
        waitUntil(() -> OkHttpProxy.getInstance().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** The screen that {@code from} started last, opened as the app would; fails when none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets real time pass while the main looper runs what other threads and timers posted. */
    protected static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) step();
    }

    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            step();
        }
    }

    private static void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Waits for the screen to start another one, then opens it. */
    protected <T extends Activity> T awaitNext(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The text of the last toast, shown through ToastUtils' layout or as plain text. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_toast);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Pulls the list down with a finger from its top; waits until the reload has come back. */
    protected static void pullDown(RecyclerView rv) throws ReflectiveOperationException {
        SwipeRefreshLayout s = (SwipeRefreshLayout) rv.getParent();
        rv.scrollToPosition(0);
        pass(100);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] m : moves) s.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], s.getWidth() / 2f, m[1], 0));
        assertTrue(s.isRefreshing());
        // The layout calls its listener when the spinner's view animation ends, which Robolectric
        // does not run: call the listener the screen set on it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s)).onRefresh();
        waitUntil(() -> !s.isRefreshing());
        pass(100);
    }

    /** Registers a new user straight at the backend, as the register screen's requests do. */
    protected static void registerUser(String phone, String pwd, String inviteCode) throws IOException {
        post("/a/User/getTelCode", "act=" + phone + "&type=1");
        String reply = post("/a/User/actRegister", "act=" + phone + "&pwd=" + pwd + "&tel_code="
                + backend.lastCode(phone, BackendStub.CODE_REGISTER) + "&invite_code=" + inviteCode);
        assertTrue(reply, reply.contains("\"state\":1"));
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A signed request through the app's ApiService, as the logged-in user; returns its reply. */
    protected static ResponseDate signed(String url, HashMap<String, String> params) {
        return reply(callback -> ApiService.getInstance().postRequestWithCommmon(url, params, callback));
    }

    /** Sends a request through the app's ApiService and waits for the reply it hands back. */
    protected static ResponseDate reply(Consumer<ApiCallback> request) {
        ResponseDate[] reply = new ResponseDate[1];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate data) {
                reply[0] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected HomeActivity login(String phone, String pwd) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        return awaitNext(login);
    }
}
