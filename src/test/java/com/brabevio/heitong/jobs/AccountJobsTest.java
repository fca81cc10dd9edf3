/*
 * Drives the account flows end to end: each test opens screens through AppTestBase, types into
 * fields, clicks, and checks the toasts, the next started screen and the login kept by
 * UserManager. Every test starts with a freshly started backend and no current login. The
 * assertions show that DEMO and FRIEND exist there with password PWD, as uids 10001 and 10002. The
 * helper resetAtBackend changes a password through unsigned ApiService calls without any screen,
 * so a test can make a saved password stale, as another device would.
 */
package com.brabevio.heitong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.R;
import com.brabevio.heitong.entity.LoginData;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.manager.UserManager;
import com.brabevio.heitong.mvp.activity.AgreementActivity;
import com.brabevio.heitong.mvp.activity.ChangePwdActivity;
import com.brabevio.heitong.mvp.activity.FindPwdActivity;
import com.brabevio.heitong.mvp.activity.HomeActivity;
import com.brabevio.heitong.mvp.activity.LoginActivity;
import com.brabevio.heitong.mvp.activity.MineActivity;
import com.brabevio.heitong.mvp.activity.RegisterActivity;
import com.brabevio.heitong.mvp.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import stubs.backend.BackendStub;

/** Start, log in, register, agreement, password reset and change, log out. */
public class AccountJobsTest extends AppTestBase {
    /**
     * The assertions below tie DEMO to uid 10001 and FRIEND to uid 10002; PWD is their starting
     * password.
     */
    private static final String DEMO = "13800138000", FRIEND = "13900139000", PWD = "a123456";

    @Test
    public void startGoesToLoginOrLogsInTheSavedAccount() {
        // startBackend cleared the login, so the splash screen has no account to use and opens the
        // login screen.
        assertTrue(awaitNext(open(SplashActivity.class)) instanceof LoginActivity);

        login(FRIEND, PWD);
        // Only the current login is cleared; the account that login saved stays, and the splash
        // screen logs in with it, which uid 10002 confirms.
        UserManager.getInstance().saveLoginInfo(null);
        assertTrue(awaitNext(open(SplashActivity.class)) instanceof HomeActivity);
        assertEquals("10002", UserManager.getInstance().getLoginDate().getUid());

        // The password is changed elsewhere: the saved one is refused and the login screen opens,
        // also when the refusal comes back after the ad's time.
        resetAtBackend(FRIEND, "b123456");
        UserManager.getInstance().saveLoginInfo(null);
        SplashActivity splash;
        // The main looper runs for 3.5 s while this thread holds the backend object's lock, so the
        // splash screen's timers fire before the block ends.
        synchronized (backend) {
            splash = open(SplashActivity.class);
            pass(3500);
        }
        assertTrue(awaitNext(splash) instanceof LoginActivity);
        // The refused saved password leaves no current login.
        assertNull(UserManager.getInstance().getLoginDate());
    }

    @Test
    public void logInChecksTheFieldsAndOpensHome() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_pwd, PWD);
        // A 10-digit number is refused with the phone prompt even though a password is filled in.
        assertEquals("请输入手机号码", tap(login, R.id.btn_login, R.id.et_account, "1380013800"));
        type(login, R.id.et_pwd, "");
        // With a valid phone, an empty password is caught next.
        assertEquals("请输入密码", tap(login, R.id.btn_login, R.id.et_account, DEMO));
        type(login, R.id.et_pwd, "a1234567");
        click(login, R.id.btn_login);
        // The wrong password reaches the backend, and its refusal is shown as a toast; the
        // progress view is hidden again and no screen starts.
        awaitToast("密码错误");
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pwd, PWD);
        click(login, R.id.btn_login);
        assertTrue(awaitNext(login) instanceof HomeActivity);
        // A successful login finishes the login screen and records DEMO as the last user.
        assertTrue(login.isFinishing());
        assertEquals("10001", UserManager.getInstance().getLoginDate().getUid());
        assertEquals(DEMO, UserManager.getInstance().getLastUser());
    }

    /** Each login saves its account; a later login with a new password replaces the saved one. */
    @Test
    public void dropDownListsTheSavedAccountsAndFillsBothFields() {
        login(DEMO, PWD);
        login(FRIEND, PWD);
        // DEMO's second login with the new password replaces its saved entry, so the list holds
        // two accounts, not three.
        resetAtBackend(DEMO, "d123456");
        login(DEMO, "d123456");

        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.iv_pull);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.user_list);
        assertEquals(2, list.getCount());
        // The list order is not assumed: the position holding DEMO is looked up first.
        int demo = DEMO.equals(((LoginData) list.getItemAtPosition(0)).getAccount()) ? 0 : 1;
        list.performItemClick(null, demo, demo);
        assertEquals(DEMO, text(login, R.id.et_account));
        assertEquals("d123456", text(login, R.id.et_pwd));
        // Picking an entry closes the popup.
        assertFalse(pop.isShowing());
        // The list still takes clicks after the popup closes, so the other entry can be checked
        // without reopening it.
        list.performItemClick(null, 1 - demo, 1 - demo);
        assertEquals(FRIEND, text(login, R.id.et_account));
        assertEquals(PWD, text(login, R.id.et_pwd));

        // The splash screen logs in with the last account and its new password.
        UserManager.getInstance().saveLoginInfo(null);
        assertTrue(awaitNext(open(SplashActivity.class)) instanceof HomeActivity);
        // The last login was DEMO with d123456, so the splash screen logs in as uid 10001.
        assertEquals("10001", UserManager.getInstance().getLoginDate().getUid());
    }

    @Test
    public void registerSendsACodeAndLogsInTheNewUserLinkedToTheInviter() {
        // A number no test account uses, so registration creates a new user.
        String phone = "13700080001";
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        // The register screen is started for a result with request code 1; the request intent is
        // kept so the result can be fed back at the end.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(1, shadowOf(login).peekNextStartedActivityForResult().requestCode);
        RegisterActivity reg = next(login);

        type(reg, R.id.et_account, phone);
        click(reg, R.id.tv_verify);
        awaitToast("发送成功");
        String code = backend.lastCode(phone, BackendStub.CODE_REGISTER);
        assertNotNull(code);
        // About a second after sending, the countdown shows 119 s, or 118 s if a second tick has
        // already run.
        pass(1100);
        assertTrue(text(reg, R.id.tv_verify).matches("11[89]秒"));
        // A second tap during the countdown is refused without a new code.
        assertEquals("请稍后再试", tap(reg, R.id.tv_verify, R.id.et_account, phone));

        type(reg, R.id.et_pwd, "b123456");
        type(reg, R.id.et_confirm_pwd, "b123456");
        type(reg, R.id.et_invite_code, "HT10001");
        // Picks a code that surely differs from the one the backend issued.
        type(reg, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        // Without the agreement ticked, the click is refused before any request.
        assertEquals("请同意协议和隐私政策", tap(reg, R.id.btn_register, R.id.et_account, phone));
        click(reg, R.id.iv_check);
        click(reg, R.id.btn_register);
        awaitToast("验证码错误或已过期");
        assertFalse(reg.isFinishing());

        type(reg, R.id.et_verify, code);
        click(reg, R.id.btn_register);
        awaitToast("注册成功");
        assertTrue(reg.isFinishing());
        // Result code 3 with the account and password extras is what the login screen is then
        // given.
        assertEquals(3, shadowOf(reg).getResultCode());
        Intent result = shadowOf(reg).getResultIntent();
        assertEquals(phone, result.getStringExtra("account"));
        assertEquals("b123456", result.getStringExtra("pwd"));

        // Handing the result back makes the login screen log in with those extras; the new user
        // becomes uid 10003.
        shadowOf(login).receiveResult(request, 3, result);
        assertTrue(awaitNext(login) instanceof HomeActivity);
        assertEquals("10003", UserManager.getInstance().getLoginDate().getUid());

        // The inviter finds the new user in the invite list.
        login(DEMO, PWD);
        // The invite code HT10001 links the new user to DEMO, uid 10001, whose invite list text
        // then contains the phone.
        assertTrue(signed(ApiUrl.API_GET_INVITE_LIST, new HashMap<>()).getDate().contains(phone));
    }

    /** The checks run in order, one toast each; a password of 6 to 20 visible characters passes. */
    @Test
    public void registerChecksRunInOrder() {
        RegisterActivity reg = open(RegisterActivity.class);
        // The second digit 2 fails the phone rule; the next line fails on having only 10 digits.
        // The code button and the register button both check the phone.
        assertEquals("请输入有效手机号码", tap(reg, R.id.tv_verify, R.id.et_account, "12700080002"));
        assertEquals("请输入有效手机号码", tap(reg, R.id.btn_register, R.id.et_account, "1370008000"));
        String rule = "密码由6-20位英文字母、数字或特殊符号组成", phone = "13700080002";
        type(reg, R.id.et_confirm_pwd, "b12345");
        // Each of these breaks the rule: 5 characters, an inner space, 22 characters, and Chinese
        // characters.
        for (String bad : new String[]{"b1234", "b12 345", "b123456789012345678901", "密码123456"}) {
            type(reg, R.id.et_pwd, bad);
            assertEquals(bad, rule, tap(reg, R.id.btn_register, R.id.et_account, phone));
        }
        type(reg, R.id.et_pwd, "b12345");
        type(reg, R.id.et_confirm_pwd, "b1234");
        // A valid password with a 5-character confirmation still gets the rule toast, so the
        // confirmation is checked against the rule too.
        assertEquals(rule, tap(reg, R.id.btn_register, R.id.et_account, phone));
        type(reg, R.id.et_confirm_pwd, "b12346");
        assertEquals("两个密码不一致", tap(reg, R.id.btn_register, R.id.et_account, phone));
        // 20 visible characters, the longest allowed length.
        String longest = "b1234567890123456!@#";
        type(reg, R.id.et_pwd, longest);
        type(reg, R.id.et_confirm_pwd, longest);
        click(reg, R.id.iv_check);
        // Two clicks tick the box and untick it again, so the agreement is still not given.
        click(reg, R.id.iv_check);
        assertEquals("请同意协议和隐私政策", tap(reg, R.id.btn_register, R.id.et_account, phone));
        click(reg, R.id.iv_check);
        // Past every local check, the backend answers for the missing code.
        click(reg, R.id.btn_register);
        // No verify code was typed, so the refusal comes from the backend.
        awaitToast("验证码错误或已过期");
    }

    @Test
    public void agreementLinkOpensTheAgreementFromTheAssets() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(login);
        click(reg, R.id.tv_agreement);
        AgreementActivity page = next(reg);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/Registration_Agreement.html", url);
        // Reading the asset by the loaded path proves that the file exists and is the agreement
        // text.
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("协议"));
        }
    }

    @Test
    public void findPasswordSetsANewPassword() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_retrieve);
        FindPwdActivity find = next(login);
        type(find, R.id.et_account, FRIEND);
        click(find, R.id.tv_verify);
        awaitToast("发送成功");
        pass(1100);
        assertTrue(text(find, R.id.tv_verify).matches("11[89]秒"));
        assertEquals("请稍后再试", tap(find, R.id.tv_verify, R.id.et_account, FRIEND));
        // The code is looked up under the reset-password kind, not the register kind.
        String code = backend.lastCode(FRIEND, BackendStub.CODE_RESET_PWD);
        type(find, R.id.et_pwd, "c123456");
        type(find, R.id.et_confirm_pwd, "c123456");
        // An empty code is refused locally even with both passwords set.
        assertEquals("验证码不能为空", tap(find, R.id.btn_submit, R.id.et_verify, ""));
        type(find, R.id.et_verify, code);
        click(find, R.id.btn_submit);
        awaitToast("修改成功");
        assertTrue(find.isFinishing());

        LoginActivity again = open(LoginActivity.class);
        type(again, R.id.et_account, FRIEND);
        type(again, R.id.et_pwd, PWD);
        click(again, R.id.btn_login);
        // After the reset the old password is refused and the new one logs in as the same uid.
        awaitToast("密码错误");
        login(FRIEND, "c123456");
        assertEquals("10002", UserManager.getInstance().getLoginDate().getUid());
    }

    @Test
    public void changePasswordFromMine() {
        // clickOn returns the screen it clicked, so awaitNext can take the screen that the click
        // starts.
        MineActivity mine = awaitNext(clickOn(login(DEMO, PWD), R.id.mine_layout));
        ChangePwdActivity change = next(clickOn(mine, R.id.mine_pwd));
        String rule = "密码由6-20位英文字母、数字或特殊符号组成";
        assertEquals("原密码不能空", tap(change, R.id.btn_submit, R.id.original_pwd, ""));
        // A filled original password moves the check on to the empty new password.
        assertEquals("新密码不能空", tap(change, R.id.btn_submit, R.id.original_pwd, "a1234567"));
        type(change, R.id.new_pwd, "e123456");
        assertEquals("新密码与确认密码不一致", tap(change, R.id.btn_submit, R.id.confirm_pwd, "e12345"));
        type(change, R.id.new_pwd, "e1234");
        // Matching confirmation but only 5 characters: the rule toast.
        assertEquals(rule, tap(change, R.id.btn_submit, R.id.confirm_pwd, "e1234"));
        type(change, R.id.new_pwd, "e123456");
        type(change, R.id.confirm_pwd, "e123456");
        click(change, R.id.btn_submit);
        // The backend rejects the wrong original password and the screen stays open.
        awaitToast("原密码错误");
        assertFalse(change.isFinishing());

        // A space typed around the old password is trimmed, as for every request.
        type(change, R.id.original_pwd, PWD + " ");
        click(change, R.id.btn_submit);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // A successful change clears the current login and opens the login screen.
        assertNull(UserManager.getInstance().getLoginDate());
        LoginActivity login = next(change);
        type(login, R.id.et_account, DEMO);
        type(login, R.id.et_pwd, PWD);
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        type(login, R.id.et_pwd, "e123456");
        click(login, R.id.btn_login);
        assertTrue(awaitNext(login) instanceof HomeActivity);
    }

    @Test
    public void logOutOpensLoginAndTheOldTokenIsRefused() {
        MineActivity mine = awaitNext(clickOn(login(FRIEND, PWD), R.id.mine_layout));
        LoginData old = UserManager.getInstance().getLoginDate();
        // With the current token the backend answers ret 1.
        assertEquals(1, signed(ApiUrl.API_GET_USER_INFO, new HashMap<>()).getRet());
        click(mine, R.id.btn_logout);
        assertTrue(awaitNext(mine) instanceof LoginActivity);
        assertTrue(mine.isFinishing());
        assertNull(UserManager.getInstance().getLoginDate());

        // Restoring the saved login data reuses the token from before logout, which the backend
        // now refuses.
        UserManager.getInstance().saveLoginInfo(old);
        ResponseDate r = signed(ApiUrl.API_GET_USER_INFO, new HashMap<>());
        assertEquals(0, r.getRet());
        assertEquals("登录已失效，请重新登录", r.getMsg());
    }

    /** The backend checks every signed call's sign over the values it receives. */
    @Test
    public void signingSortsPrefixKeysAndSignsWhatIsSent() {
        login(DEMO, PWD);
        HashMap<String, String> p = new HashMap<>();
        // Leading and trailing spaces, an inner space and Chinese text: the call succeeds only if
        // the sign matches the values as they are sent.
        p.put("page_num", "10 ");
        p.put("page", " 1");
        p.put("name", "黑钻 用户");
        assertEquals(1, signed(ApiUrl.API_GET_GOLD_LOG, p).getRet());
        // A uid that does not match the token is refused with the session-expired message.
        UserManager.getInstance().getLoginDate().setUid("10002");
        assertEquals("登录已失效，请重新登录", signed(ApiUrl.API_GET_GOLD_LOG, p).getMsg());
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Types into a field, clicks, and returns the toast that the click shows at once. */
    private static String tap(Activity a, int button, int field, String value) {
        type(a, field, value);
        // Clears earlier toasts, so toast() returns null when the click shows none and only a
        // toast shown during the click is caught.
        ShadowToast.reset();
        click(a, button);
        return toast();
    }

    private static Activity clickOn(Activity a, int id) {
        click(a, id);
        return a;
    }

    /** Changes a password at the backend with a reset code, as another device would. */
    private static void resetAtBackend(String phone, String pwd) {
        HashMap<String, String> p = new HashMap<>();
        p.put("act", phone);
        // Type 2 asks for a reset-password code; registerUser uses type 1 for registration.
        p.put("type", "2");
        unsigned(ApiUrl.API_GET_TEL_CODE, p);
        // The same map is reused, so act and type also go with the reset request.
        p.put("pwd", pwd);
        p.put("tel_code", backend.lastCode(phone, BackendStub.CODE_RESET_PWD));
        assertEquals(1, unsigned(ApiUrl.API_RESET_PWD, p).getRet());
    }

    private static ResponseDate unsigned(String url, HashMap<String, String> params) {
        // Sends without signing; the map is copied, so later puts by the caller do not change a
        // request already handed over.
        return reply(callback -> ApiService.getInstance().postRequest(url, new HashMap<>(params), callback));
    }
}
