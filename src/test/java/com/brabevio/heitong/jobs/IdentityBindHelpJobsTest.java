/*
 * Walks three flows through the real screens under Robolectric: the identity check with its three
 * photo uploads and review results, the QQ and WeChat binding forms, and the help topics. Each
 * test registers or logs in a user and opens screens through openLoaded, which waits for the
 * loading spinner to hide. It then drives the screens with clicks and typing and checks toasts,
 * visibility and text. pickAndUpload answers the gallery intent with a generated JPEG and steps
 * the main looper one task at a time. Stepping that way lets the test sample the progress ring
 * between tasks.
 */
package com.brabevio.heitong.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.R;
import com.brabevio.heitong.mvp.activity.*;
import com.brabevio.heitong.mvp.view.CircularProgressView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The identity check, QQ and WeChat binding, and the help pages. */
public class IdentityBindHelpJobsTest extends AppTestBase {

    static final String PWD = MineJobsTest.PWD;
    /**
     * Each row pairs an upload button with the image view that replaces it once that photo is
     * uploaded; the loops below rely on index 0 being the button and index 1 the image.
     */
    static final int[][] PHOTOS = {{R.id.btn_upload_face, R.id.iv_photo_face},
            {R.id.btn_upload_back, R.id.iv_photo_back}, {R.id.btn_upload_hand, R.id.iv_photo_hand}};

    @Test
    public void identityCheckUploadsThreePhotosAndWaitsForReview() throws Exception {
        registerUser("13700004401", PWD, "");
        login("13700004401", PWD);
        AuthActivity auth = openLoaded(AuthActivity.class);
        // Committing before any photo is uploaded must be refused with the all-photos toast,
        // before the name and number are checked.
        click(auth, R.id.btn_commit);
        assertEquals("请上传全部有效图片", toast());
        // Backing out of the gallery leaves the button and uploads nothing.
        click(auth, R.id.btn_upload_face);
        // The pick intent started by the click is answered with RESULT_CANCELED and no data, which
        // is the path taken when the gallery is closed without a choice.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.btn_upload_face).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.circular_progress).getVisibility());
        // Photos go up in PHOTOS order; after each upload its button must hide and its image must
        // show.
        for (int[] photo : PHOTOS) {
            pickAndUpload(auth, photo[0]);
            assertPhotoShown(auth, photo);
        }
        click(auth, R.id.btn_commit);
        // With all three photos present, the next refusal is for the empty name and number, so the
        // photo check runs first.
        assertEquals("请填写姓名或身份证号码", toast());
        type(auth, R.id.et_name, "Zhang San");
        type(auth, R.id.et_number, "110101199001011234");
        click(auth, R.id.btn_commit);
        // A Latin-letter name is refused even with a well-formed number; only the Chinese name
        // typed next gets through.
        assertEquals("请填写正确姓名", toast());
        type(auth, R.id.et_name, "张三");
        click(auth, R.id.btn_commit);
        // Submission completes asynchronously, so the test polls for the pending label before
        // checking that the button and both fields are disabled.
        waitUntil(() -> text(auth, R.id.btn_commit).equals("审核中"));
        assertLocked(auth);

        // Reopened, the screen shows the pending check with the uploaded photos.
        AuthActivity again = openLoaded(AuthActivity.class);
        assertEquals("审核中", text(again, R.id.btn_commit));
        assertLocked(again);
        assertEquals("张三", text(again, R.id.et_name));
        for (int[] photo : PHOTOS) assertPhotoShown(again, photo);
    }

    @Test
    public void identityCheckReviewOutcomes() throws Exception {
        registerUser("13700004501", PWD, "");
        registerUser("13700004502", PWD, "");
        // The loop ends logged in as the second user, so the screen opened after the reviews
        // belongs to the rejected check.
        for (String phone : new String[]{"13700004501", "13700004502"}) {
            login(phone, PWD);
            AuthActivity auth = openLoaded(AuthActivity.class);
            for (int[] photo : PHOTOS) pickAndUpload(auth, photo[0]);
            type(auth, R.id.et_name, "阿沛·阿旺晋美");
            type(auth, R.id.et_number, "110101199001011234");
            click(auth, R.id.btn_commit);
            waitUntil(() -> text(auth, R.id.btn_commit).equals("审核中"));
        }
        // The first user's check is approved and the second user's is rejected; each call must
        // find a pending check for that phone.
        assertTrue(backend.reviewCheck("13700004501", true));
        assertTrue(backend.reviewCheck("13700004502", false));

        // Rejected: the tip shows, the fields and buttons are open again.
        AuthActivity rejected = openLoaded(AuthActivity.class);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.tv_tip).getVisibility());
        assertTrue(rejected.findViewById(R.id.btn_commit).isEnabled());
        assertTrue(rejected.findViewById(R.id.et_name).isEnabled());
        // The photos sent before still count, and each can be picked anew.
        for (int[] photo : PHOTOS) assertTrue(rejected.findViewById(photo[1]).isEnabled());
        // Only the name is typed again before resubmitting, so the number and the photos kept from
        // the rejected check must be enough to reach the pending state.
        type(rejected, R.id.et_name, "张三");
        click(rejected, R.id.btn_commit);
        waitUntil(() -> text(rejected, R.id.btn_commit).equals("审核中"));

        // Approved: the masked name and number, and the task counts as done.
        login("13700004501", PWD);
        AuthActivity approved = openLoaded(AuthActivity.class);
        assertEquals(View.VISIBLE, approved.findViewById(R.id.info_layout).getVisibility());
        // The name keeps its first character with one asterisk for each of the other six, and the
        // 18-digit number keeps 4 leading and 4 trailing digits around 10 asterisks.
        assertEquals("真实姓名 :阿******", text(approved, R.id.info_name));
        assertEquals("身份证号 :1101**********1234", text(approved, R.id.info_number));
        assertEquals("已完成", text(openLoaded(TaskActivity.class), R.id.auth_state));
    }

    @Test
    public void bindQqAndWechat() throws Exception {
        registerUser("13700005501", PWD, "");
        login("13700005501", PWD);
        BindQQActivity qq = openLoaded(BindQQActivity.class);
        // Both screens load before any bind, so the stale one still shows the form and its submit
        // reaches the backend, which must refuse a second QQ bind.
        BindQQActivity stale = openLoaded(BindQQActivity.class);
        click(qq, R.id.btn_submit);
        assertEquals("账号不能为空", toast());
        type(qq, R.id.et_input, "987654321");
        click(qq, R.id.btn_submit);
        // The bind goes through the backend, so the toast is awaited; the same screen must then
        // switch from the form to the info layout without being reopened.
        awaitToast("绑定成功，+60黑钻");
        assertBound(qq, R.id.info_qq, "QQ号 :987654321");
        // The second screen, opened before the bind, is refused by the backend.
        type(stale, R.id.et_input, "111111");
        click(stale, R.id.btn_submit);
        awaitToast("已绑定QQ，不能重复绑定");
        assertBound(openLoaded(BindQQActivity.class), R.id.info_qq, "QQ号 :987654321");

        BindWechatActivity wechat = openLoaded(BindWechatActivity.class);
        click(wechat, R.id.btn_submit);
        assertEquals("账号不能为空", toast());
        type(wechat, R.id.et_input, "wx_zhang");
        click(wechat, R.id.btn_submit);
        awaitToast("绑定成功，+60黑钻");
        assertBound(wechat, R.id.info_wechat, "微信号 :wx_zhang");
        // A freshly opened screen must load the bound WeChat id itself, not rely on the screen
        // that did the binding.
        assertBound(openLoaded(BindWechatActivity.class), R.id.info_wechat, "微信号 :wx_zhang");
        TaskActivity task = openLoaded(TaskActivity.class);
        assertEquals("已完成", text(task, R.id.qq_state));
        assertEquals("已完成", text(task, R.id.wechat_state));

        // The demo account shows its own QQ and an open WeChat form.
        login("13800138000", PWD);
        // After the account switch, these screens reflect the demo account's own data, not the
        // binds made above.
        assertBound(openLoaded(BindQQActivity.class), R.id.info_qq, "QQ号 :12345678");
        assertEquals(View.VISIBLE, openLoaded(BindWechatActivity.class).findViewById(R.id.bind_layout).getVisibility());
    }

    @Test
    public void helpTopicsOpenTheirPagesFromTheListAndTheHomeBanner() throws Exception {
        HomeActivity home = login("13900139000", PWD);
        HelpListActivity list = open(HelpListActivity.class);
        RecyclerView topics = list.findViewById(R.id.recyclerView);
        // The adapter fills asynchronously; exactly three topics are expected, and the row at
        // position 1 opens the page that assertHelpTwo checks.
        waitUntil(() -> topics.getAdapter().getItemCount() == 3);
        assertEquals("如何获得黑钻？", MineJobsTest.rowText(topics, 0, R.id.title));
        assertEquals("如何提现？", MineJobsTest.rowText(topics, 2, R.id.title));
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertHelpTwo(next(list));

        // The second home banner has no link but help topic 2.
        waitUntil(() -> home.findViewById(R.id.pager_img2) != null);
        click(home, R.id.pager_img2);
        assertHelpTwo(next(home));
    }

    /** Opens a screen and waits for its spinner to go. */
    private <T extends Activity> T openLoaded(Class<T> cls) {
        T a = open(cls);
        // A GONE spinner is taken as the end of loading, so every screen opened here needs a view
        // with the id progress.
        waitUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    /** Picks a small JPEG, then runs the looper a message at a time to see the ring's progress. */
    private void pickAndUpload(AuthActivity auth, int button) throws Exception {
        // Clears earlier toasts so that a success toast from the previous photo cannot end the
        // wait loop below at once.
        ShadowToast.reset();
        click(auth, button);
        Intent pick = shadowOf(auth).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file name includes the button id, so each of the three photos is written to its own
        // file in the app cache.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id" + button + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank 64x40 bitmap compressed at quality 90 gives a small, valid JPEG for the
            // screen to read.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        CircularProgressView ring = auth.findViewById(R.id.circular_progress);
        assertEquals(View.VISIBLE, ring.getVisibility());
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        int seen = 0;
        long end = System.currentTimeMillis() + 10_000;
        // Running queued main-looper tasks one at a time lets mProgress be sampled after each one.
        // The loop stops at the upload-success toast and fails if that toast has not appeared
        // within 10 seconds.
        while (!"上传成功".equals(toast())) {
            assertTrue("upload timed out", System.currentTimeMillis() < end);
            // When nothing is queued, the test sleeps 5 ms instead of spinning, so more tasks have
            // time to be posted.
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
            seen = Math.max(seen, (int) ReflectionHelpers.getField(ring, "mProgress"));
        }
        // The highest progress seen must be exactly 100, and the ring must be hidden once the
        // upload has succeeded.
        assertEquals(100, seen);
        assertEquals(View.GONE, ring.getVisibility());
    }

    private static void assertPhotoShown(Activity a, int[] photo) {
        assertEquals(View.GONE, a.findViewById(photo[0]).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(photo[1]).getVisibility());
        // The drawable can arrive after the view turns visible, so it is polled rather than read
        // once.
        waitUntil(() -> ((ImageView) a.findViewById(photo[1])).getDrawable() != null);
    }

    private static void assertLocked(AuthActivity a) {
        // The button and both text fields must all be disabled while a check is pending.
        for (int id : new int[]{R.id.btn_commit, R.id.et_name, R.id.et_number}) assertFalse(a.findViewById(id).isEnabled());
    }

    private static void assertBound(Activity a, int info, String shown) {
        assertEquals(View.GONE, a.findViewById(R.id.bind_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.info_layout).getVisibility());
        assertEquals(shown, text(a, info));
    }

    private static void assertHelpTwo(HelpActivity help) {
        // The title is polled because the help content loads after the screen opens; only the
        // start of the body is compared.
        waitUntil(() -> text(help, R.id.base_title).equals("黑钻怎样变成收益？"));
        assertTrue(text(help, R.id.content).startsWith("每月结束时，平台奖池"));
    }
}
