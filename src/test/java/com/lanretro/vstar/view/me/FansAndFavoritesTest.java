/*
 * Checks two lists under the Mine tab against the test server. In the first test, a fan row is
 * inserted directly on the server and then followed back from the fans list, so both the fans and
 * attention lists show the mutual state. In the second, favourites are saved from two detail
 * screens, opened from the favourites grid, and one of them is unsaved again. Rows are inserted
 * through TestSupport.server, screens are reached by clicking views of the MainActivity that
 * signedIn returns, and waits poll the screen until the server's answer shows.
 */
package com.lanretro.vstar.view.me;

import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserCollectionVO;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.HeadlineDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Job 3: the signed-in user's fans (following back) and attention; my favourites. */
@RunWith(RobolectricTestRunner.class)
public class FansAndFavoritesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so TestSupport.server is ready for the inserts below.
        TestSupport.server();
    }

    @Test
    public void followingBackAFanMakesMutualAttention() throws Exception {
        Activity main = TestSupport.signedIn("13900070301");
        // insert returns the new row's id, which links the follow row to this user.
        long fan = TestSupport.server.insert("userinfo", "{nickName:'八号粉丝'}");
        // The fan follows the signed-in user, so the user gains one fan and does not yet follow
        // back.
        TestSupport.server.insert("userfollowuser", "{userId:" + fan + ",followUserId:" + ACache.getInstance().getAsString("userid")
                + ",stutas:1,followDateTime:'2018-08-01 10:00:00'}");
        click(main, R.id.tab_mine);
        final TextView fansNum = main.findViewById(R.id.fansNum);
        // The fan count loads from the server after the tab opens, so it is polled for.
        TestSupport.waitFor(() -> "1".equals(fansNum.getText().toString()));

        click(main, R.id.layoutFensi);
        final AdapterView<?> fans = TestSupport.next(main).findViewById(R.id.listView);
        assertEquals("八号粉丝", button(fans, R.id.name));
        assertEquals("十 关注", button(fans, R.id.attention));
        // Following back from the first row; the button text changes only after the server
        // answers, hence the wait.
        TestSupport.item(fans, 0).findViewById(R.id.attention).performClick();
        TestSupport.waitFor(() -> "已关注".equals(button(fans, R.id.attention)));

        click(main, R.id.layoutGuanzhu);
        AdapterView<?> attention = TestSupport.next(main).findViewById(R.id.listView);
        assertEquals("八号粉丝", button(attention, R.id.name));
        // After following back, the fan shows in the attention list with the mutual label.
        assertEquals("相互关注", button(attention, R.id.attention));
    }

    @Test
    public void favouritesListSavedArticlesAndNewsAndDropAnUnsavedOne() throws Exception {
        Activity main = TestSupport.signedIn("13900070302");
        UserArticle article = new UserArticle();
        // Both saved items use id 2, so the loop below tells them apart by collection type, not by
        // id.
        article.setId(2L);
        article.setType(1);
        article.setReleaseUserId(2L);
        Activity share = save(main, StudentShareDetailActivity.class, new Intent().putExtra("article", article));
        SysNewsReds news = new SysNewsReds();
        news.setId(2L);
        news.setType(5);
        save(main, HeadlineDetailActivity.class, new Intent().putExtra("SysNewsReds", news));

        click(main, R.id.tab_mine);
        click(main, R.id.layoutMyFavorite);
        Activity favourites = TestSupport.next(main);
        // Compared as sets because the grid's order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("学员登上卫视舞台", "声乐课第三周")), new HashSet<>(titles(favourites)));
        AdapterView<?> grid = favourites.findViewById(R.id.gridView);
        for (int i = 0; i < 2; i++) {
            // Collection type "2" marks a news item, which opens HeadlineDetailActivity; any other
            // type opens StudentShareDetailActivity.
            boolean isNews = "2".equals(((UserCollectionVO) grid.getAdapter().getItem(i)).getCollectionType());
            shadowOf(grid).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // screen its own click started.
            Intent opened = shadowOf(favourites).getNextStartedActivity();
            assertEquals((isNews ? HeadlineDetailActivity.class : StudentShareDetailActivity.class).getName(), opened.getComponent().getClassName());
            assertEquals(Long.valueOf(2), isNews ? ((SysNewsReds) opened.getSerializableExtra("SysNewsReds")).getId()
                    : ((UserArticle) opened.getSerializableExtra("article")).getId());
        }

        // Tapping collect again on the share detail kept from save() unsaves it.
        click(share, R.id.layoutShoucang);
        TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the favourites reloads the list, now without the share.
        click(main, R.id.layoutMyFavorite);
        assertEquals(Arrays.asList("学员登上卫视舞台"), titles(TestSupport.next(main)));
    }

    /** Opens a detail with its caller's extras and adds it to the favourites. */
    private static Activity save(Activity from, Class<? extends Activity> screen, Intent extras) throws Exception {
        // setClass points the caller's intent at the screen, so the extras reach it as a real
        // start would pass them; setup() brings it to the resumed state.
        Activity detail = Robolectric.buildActivity(screen, extras.setClass(from, screen)).setup().get();
        click(detail, R.id.layoutShoucang);
        TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps a later save's wait from passing on this save's toast.
        ShadowToast.reset();
        return detail;
    }

    /**
     * Titles read from each row view of the grid, in the grid's order; getCount is read again on
     * every pass.
     */
    private static List<String> titles(Activity favourites) throws Exception {
        AdapterView<?> grid = favourites.findViewById(R.id.gridView);
        TestSupport.item(grid, 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) TestSupport.item(grid, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static String button(AdapterView<?> list, int id) throws Exception {
        // Text of the view with this id in the list's first row.
        return ((TextView) TestSupport.item(list, 0).findViewById(id)).getText().toString();
    }
}
