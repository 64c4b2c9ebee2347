/*
 * Tests the Mine tab and the editing screens it opens, against the server from TestSupport. It
 * covers showing the signed-in user, also after the fragment view is rebuilt and after the
 * activity is recreated, and changing the head picture through the picker, the crop screen and an
 * upload. It also covers editing nickname and introduction, and setting height, birthday and city
 * with wheel pickers. Each test first calls mine(phone), which sets the main field that the other
 * helpers read. Results of child screens reach main through receiveResult, because Robolectric
 * does not deliver them on finish. Checks compare the tab's views, TestSupport.serverUser and the
 * "userinfo" object in ACache.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.me.ChangeIntroduceActivity;
import com.lanretro.vstar.view.me.ChangeNickNameActivity;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.lanretro.vstar.view.me.MyInformationActivity;
import com.lanretro.vstar.widget.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import quavevex.fx.core.net.FxUrl;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set by mine(phone), and replaced by the recreated activity in showsSignedInUser.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.closeWindows();
    }

    /** Job 5: the Mine tab shows the signed-in user as the server has it. */
    @Test
    public void showsSignedInUser() throws Exception {
        mine("13800000001");
        // The name arrives from the server after the tab opens; the label and counters are read
        // only once it shows.
        TestSupport.waitFor(() -> "小星".equals(text(R.id.name)));
        assertEquals("热爱舞台的学员", text(R.id.label));
        UserInfo user = TestSupport.serverUser();
        // The counters are compared with the server's own UserInfo, not with fixed numbers.
        assertEquals(String.valueOf(user.getStartMoney()), text(R.id.starNum));
        assertEquals(String.valueOf(user.getFansNumber()), text(R.id.fansNum));
        assertEquals(String.valueOf(user.getArticleNumber()), text(R.id.pushNum));

        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // The name is read right after both commits with no wait, so the rebuilt view must show it
        // at once.
        fragments.beginTransaction().detach(mineTab()).commitNow(); // the tab's view made again
        fragments.beginTransaction().attach(mineTab()).commitNow();
        assertEquals("小星", text(R.id.name));

        // recreate destroys the activity and builds it again from its saved state, with the
        // fragments that state restores.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get(); // turned: made again from its saved state
        click(main, R.id.tab_mine);
        fragments = ((FragmentActivity) main).getSupportFragmentManager();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : fragments.getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
        }
        // Three fragments in all with only the Mine tab visible: the recreated activity holds one
        // fragment per tab and shows just the chosen one.
        assertEquals(3, fragments.getFragments().size());
        assertEquals(Collections.singletonList(mineTab()), shown);
        TestSupport.waitFor(() -> "小星".equals(text(R.id.name)));
    }

    /** Job 5: the head picture: picked through ChangePicActivity, cropped, uploaded; the new path saved and shown. */
    @Test
    public void changesHeadPicture() throws Exception {
        // A 200 by 160 PNG in the app's cache directory becomes the only picture in the media
        // store.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(200, 160, BufferedImage.TYPE_INT_RGB), "png", photo);
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        images.addRow(new Object[]{photo.getAbsolutePath()});
        // The provider is registered under MediaStore.AUTHORITY, so media store queries get this
        // cursor with the photo's DATA path.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY).get().cursor = images;

        mine("13900050021");
        clickMine(R.id.pic);
        Activity pick = TestSupport.next(main);
        assertEquals(ChangePicActivity.class, pick.getClass());
        GridView grid = (GridView) ((ViewGroup) pick.findViewById(R.id.image_grid)).getChildAt(0);
        // A freshly made view for position 1 is passed rather than a laid-out child.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // cell 0 is the camera
        assertTrue(pick.isFinishing());
        // The picker finished with a result; receiveResult hands it to main, which then starts the
        // crop screen.
        shadowOf(main).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        // peekNextStartedActivity leaves the intent queued for TestSupport.next, and
        // resolveActivity returns null if no declared activity matches it.
        assertNotNull("the crop screen is in the manifest",
                main.getPackageManager().resolveActivity(shadowOf(main).peekNextStartedActivity(), 0));
        Activity crop = TestSupport.next(main);
        assertEquals(CropImageActivity.class, crop.getClass());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the crop box is ready
        click(crop, com.soundcloud.android.crop.R.id.btn_done);
        // After the done button the crop screen finishes in the background, so the test waits for
        // it.
        TestSupport.waitFor(crop::isFinishing);
        shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tab's picture must load from the server base URL plus the saved path and an
        // underscore suffix; mine(R.id.pic) reads the Mine tab's own view.
        String shown = ImageLoader.getInstance().getLoadingUriForView((ImageView) mine(R.id.pic));
        String head = TestSupport.serverUser().getHeadImage();
        assertTrue(head, head.startsWith("/upload/userhead/"));
        assertTrue(shown, shown.startsWith(FxUrl.serverBaseUrl + head + "_"));
        // The cached user must hold the same head path as the server.
        assertEquals(head, ((UserInfo) ACache.getInstance().getAsObject("userinfo")).getHeadImage());
    }

    /** Job 5: nickname and introduction: their editors get the current text, return the new one; saved and shown. */
    @Test
    public void nicknameAndIntroduction() throws Exception {
        mine("13900050022");
        String id = String.valueOf(TestSupport.serverUser().getId());
        TestSupport.waitFor(() -> id.equals(text(R.id.name))); // no nickname yet: the id
        // edit taps save once with empty text; the toast shows it was refused, and the editor
        // stays open for the new name.
        Activity editor = edit(R.id.name, ChangeNickNameActivity.class, id, "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, "星星五号");
        save(editor);
        assertEquals("星星五号", text(R.id.name));
        assertEquals("星星五号", TestSupport.serverUser().getNickName());

        // The introduction starts empty, so its editor gets an empty text.
        save(edit(R.id.label, ChangeIntroduceActivity.class, "", "爱唱歌的新学员"));
        assertEquals("爱唱歌的新学员", text(R.id.label));
        assertEquals("爱唱歌的新学员", TestSupport.serverUser().getIntroduction());
        // The cached user must hold the new introduction as the server does.
        assertEquals("爱唱歌的新学员", ((UserInfo) ACache.getInstance().getAsObject("userinfo")).getIntroduction());
    }

    /** Job 5: my information: height, birthday and city through their pickers, saved on the server and shown. */
    @Test
    public void myInformationSavesHeightBirthdayAndCity() throws Exception {
        mine("13900050023");
        clickMine(R.id.layoutMyInfor);
        Activity info = TestSupport.next(main);
        assertEquals(MyInformationActivity.class, info.getClass());
        // Height and birthday are confirmed without scrolling, so 160 is the height wheel's
        // starting value; only the city wheel loads from the server and is waited for.
        pick(info, R.id.layoutHeight, null);
        pick(info, R.id.layoutBir, null);
        pick(info, R.id.layoutCity, R.id.listViewCity);
        UserInfo saved = TestSupport.serverUser();
        assertEquals(Integer.valueOf(160), saved.getHeight());
        assertEquals("160cm", ((TextView) info.findViewById(R.id.height)).getText().toString());
        // The birthday is shown with dots where the server's string has dashes.
        assertEquals(saved.getBirthday().replace("-", "."), ((TextView) info.findViewById(R.id.birthday)).getText().toString());
        assertEquals("广东省 深圳市", saved.getCity());
        // The city is saved with a space between province and city and shown with a dot.
        assertEquals("广东省.深圳市", ((TextView) info.findViewById(R.id.city)).getText().toString());

        ShadowToast.reset();
        click(info, R.id.layoutBir); // February, then its last day
        Dialog date = ShadowDialog.getLatestDialog();
        // 11 rows earlier reaches January from any starting month, the wheel stopping at its first
        // row; one row later then selects February.
        scroll(date.findViewById(R.id.view_m), -11);
        scroll(date.findViewById(R.id.view_m), 1);
        // 30 rows later reaches February's last day from any selected day, the wheel stopping at
        // its last row.
        scroll(date.findViewById(R.id.view_d), 30);
        date.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected birthday is the end of February in the current year, so a leap year gives
        // the 29th.
        assertEquals(java.time.YearMonth.now().withMonth(2).atEndOfMonth().toString(), TestSupport.serverUser().getBirthday());
    }

    /** The user drags a wheel by the given number of rows (up: later rows) and lets go. */
    private static void scroll(WheelView wheel, int rows) {
        // Treats a row as 40 dp: at density 1 and 2 rows, y = 100 - 80 = 20, an upward drag of 80
        // pixels from y 100.
        float y = 100 - rows * 40 * wheel.getResources().getDisplayMetrics().density;
        long now = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 100, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 0, y, 0));
        // The release is stamped 1000 ms after the press, so the drag reads as slow rather than as
        // a fling.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Opens a picker dialog, waits for its wheel (if it loads from the server), confirms, waits for the save. */
    private static void pick(Activity screen, int row, Integer wheel) throws Exception {
        // Clearing toasts first means the wait below can only pass on this save's own toast.
        ShadowToast.reset();
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (wheel != null) {
            // wheel is null for pickers whose values do not come from the server; the city wheel
            // has no selection until its list arrives.
            TestSupport.waitFor(() -> ((WheelView) dialog.findViewById(wheel)).getSelectedText() != null);
        }
        dialog.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a text editor from the Mine tab, checks the text it was given, types a new one and saves it. */
    private Activity edit(int field, Class<?> editorClass, String current, String text) throws Exception {
        clickMine(field);
        Activity editor = TestSupport.next(main);
        assertEquals(editorClass, editor.getClass());
        assertEquals(current, ((EditText) editor.findViewById(R.id.editText)).getText().toString());
        type(editor, text);
        // The first tap on save is made with the given text, so a caller can check how that text
        // was handled.
        click(editor, R.id.title2);
        return editor;
    }

    /** Saves and hands the editor's answer back to the Mine tab. */
    private void save(Activity editor) throws Exception {
        click(editor, R.id.title2);
        // The editor saves to the server before it finishes, so the test waits for the finish.
        TestSupport.waitFor(editor::isFinishing);
        assertEquals(((EditText) editor.findViewById(R.id.editText)).getText().toString(),
                shadowOf(editor).getResultIntent().getStringExtra("data"));
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void type(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.editText)).setText(text);
    }

    /** Signs the phone in, starts the app again (MainActivity) and opens the Mine tab. */
    private void mine(String phone) throws Exception {
        // Signs in on a first launch, then launches again, so main is the main screen reached by
        // an already signed-in user.
        TestSupport.signIn(TestSupport.launch(), phone);
        main = TestSupport.launch();
        click(main, R.id.tab_mine);
        // The Mine fragment and its view may appear only after the click, so both are waited for.
        TestSupport.waitFor(() -> mineTab() != null && mineTab().getView() != null);
    }

    private MineFragment mineTab() {
        // Returns the first MineFragment the manager holds, or null before the tab has been
        // opened.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }

    /** A view of the Mine tab (the Home tab has views of the same ids) */
    private View mine(int id) {
        return mineTab().getView().findViewById(id);
    }

    private void clickMine(int id) {
        // Runs pending main-thread work first, so handlers of an earlier tap finish before this
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        mine(id).performClick();
    }

    private String text(int id) {
        return ((TextView) mine(id)).getText().toString();
    }

    /** The phone's media store: the images a test puts in it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by changesHeadPicture after the provider is built; query returns it for any uri,
         * projection or selection.
         */
        MatrixCursor cursor;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return cursor;
        }

        public String getType(Uri uri) {
            // The remaining provider methods return nothing or zero; only query is used.
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
