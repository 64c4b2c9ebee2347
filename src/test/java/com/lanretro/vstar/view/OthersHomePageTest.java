/*
 * Covers another user's home page and one's own. The first test seeds a fan who follows user 2 and
 * is followed back. It opens user 2's page through a show detail, checks the profile and that each
 * article is theirs, and toggles the follow button in the fans and attention lists. The second
 * test puts a PNG into MediaStore and walks the picker, crop and upload steps, handing each
 * screen's result back to the page by hand. It ends with a cached head image under /upload/. row()
 * matches a person on either side of a follow record, so one helper serves both lists.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserFollowUser;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 2: another user's home page, their fans and attention; one's own page changes the head picture. */
@RunWith(RobolectricTestRunner.class)
public class OthersHomePageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void othersPageShowsProfileAndArticlesAndFollowsFromTheirLists() throws Exception {
        Activity main = TestSupport.signedIn("13900070201");
        long fan = TestSupport.server.insert("userinfo", "{nickName:'七号粉丝'}");
        // Two follow rows in opposite directions let both the fans list and the attention list
        // opened below find 七号粉丝.
        TestSupport.server.insert("userfollowuser", "{userId:" + fan + ",followUserId:2,stutas:1}");
        TestSupport.server.insert("userfollowuser", "{userId:2,followUserId:" + fan + ",stutas:1}");
        final Activity page = authorPage(main, 2L);
        // The profile loads from the server, so the wait needs both the name and the visible
        // layout.
        TestSupport.waitFor(() -> "阿杰".equals(text(page, R.id.name)) && page.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("声乐班学员 | 爱分享", text(page, R.id.introduce));
        AdapterView<?> articles = page.findViewById(R.id.gridView);
        // Every grid item must have user 2 as its publisher; an empty grid passes this loop.
        for (int i = 0; i < articles.getAdapter().getCount(); i++) {
            assertEquals(Long.valueOf(2), ((UserArticle) articles.getAdapter().getItem(i)).getReleaseUserId());
        }
        assertEquals(View.GONE, page.findViewById(R.id.remark).getVisibility());
        click(page, R.id.pic); // not one's own page: the picture is not changed
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page, R.id.layoutFensi);
        Activity fans = TestSupport.next(page);
        toggle(fans, "七号粉丝", "十 关注", "已关注");
        // Following and then unfollowing in the fans list leaves the fan unfollowed, so the
        // attention list must again start from 十 关注.
        toggle(fans, "七号粉丝", "已关注", "十 关注");
        click(page, R.id.layoutGuanzhu);
        toggle(TestSupport.next(page), "七号粉丝", "十 关注", "已关注");
    }

    @Test
    public void ownPageChangesTheHeadPicture() throws Exception {
        Activity main = TestSupport.signedIn("13900070202");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a screen not in the manifest fails
        // The signed-in user's id comes from the cache, so the page opened is one's own.
        String me = ACache.getInstance().getAsString("userid");
        Activity page = authorPage(main, Long.valueOf(me));
        // The picture is stored before the picker opens, so the picker's grid lists it.
        String picture = galleryPicture(page);

        click(page, R.id.pic);
        // The request is only peeked, so TestSupport.next can still take it. It is kept so the
        // picker's result can be handed back through receiveResult, which Robolectric does not do
        // by itself.
        Intent pick = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity picker = TestSupport.next(page);
        assertEquals(ChangePicActivity.class, picker.getClass());
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) picker.findViewById(R.id.image_grid)).getChildAt(0);
        assertEquals(picture, grid.getAdapter().getItem(1)); // after the camera cell
        shadowOf(grid).performItemClick(1);
        // Feeding the picker's result to the page makes it start the crop screen taken next.
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent cropIntent = shadowOf(page).peekNextStartedActivityForResult().intent;
        final Activity crop = TestSupport.next(page);
        assertEquals(CropImageActivity.class, crop.getClass());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the crop frame is ready
        crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        // The result is read only once the crop screen is finishing, after the done click has run.
        TestSupport.waitFor(crop::isFinishing);
        shadowOf(page).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Handling the crop result ends in 修改成功 and a cached user whose head image path starts
        // with /upload/.
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((UserInfo) ACache.getInstance().getAsObject("userinfo")).getHeadImage().startsWith("/upload/"));
    }

    /** The author's page as a user reaches it: the author's picture on a star show's detail. */
    private static Activity authorPage(Activity from, Long author) throws Exception {
        // The detail gets an article with only the id 4 and the author set; the author id decides
        // whose page the picture click opens.
        UserArticle article = new UserArticle();
        article.setId(4L);
        article.setReleaseUserId(author);
        Intent intent = new Intent(from, ChoicenessShowDetailActivity.class).putExtra("article", article);
        Activity detail = Robolectric.buildActivity(ChoicenessShowDetailActivity.class, intent).setup().get();
        click(detail, R.id.pic);
        Activity page = TestSupport.next(detail);
        assertEquals(OthersHomePageActivity.class, page.getClass());
        return page;
    }

    /** A picture in the phone's gallery (MediaStore), as the picker lists them; returns its path. */
    private static String galleryPicture(Activity activity) throws Exception {
        // Inserting through the resolver lets MediaStore assign the DATA path. The image is then
        // written to that path, so the entry and a real file both exist.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        // The parent folders may not exist yet, so they are created before writing.
        file.getParentFile().mkdirs();
        // A 200 by 160 solid-colour PNG gives the crop screen real pixels to load.
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3366);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** In a fans or attention list: the person's button shows one text, is clicked, and then shows the other. */
    private static void toggle(Activity list, final String name, String before, final String after) throws Exception {
        final AdapterView<?> view = list.findViewById(R.id.listView);
        TestSupport.waitFor(() -> row(view, name) >= 0);
        // row() is looked up again on each access, because a reload of the adapter can move the
        // person.
        assertEquals(before, ((TextView) TestSupport.item(view, row(view, name)).findViewById(R.id.attention)).getText().toString());
        TestSupport.item(view, row(view, name)).findViewById(R.id.attention).performClick();
        TestSupport.waitFor(() -> after.equals(((TextView) TestSupport.item(view, row(view, name)).findViewById(R.id.attention)).getText().toString()));
    }

    /**
     * Returns the first position where the nickname matches either the follower or the followed
     * user, or -1 while the person is not yet listed.
     */
    private static int row(AdapterView<?> view, String name) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            UserFollowUser item = (UserFollowUser) view.getAdapter().getItem(i);
            for (UserInfo person : new UserInfo[]{item.getUserIdTarget(), item.getFollowUserIdTarget()}) {
                if (person != null && name.equals(person.getNickName())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
