/*
 * Drives the headline and V-star screens end to end against the test server, signed in before each
 * test. Both tests run one scenario. It seeds a published row and a draft row of the given type,
 * opens the published row from its list, and then checks reading records, the like and collect
 * toggles, the comments screen, comment likes and sharing. Each check either waits on the UI or
 * counts server rows through the app's own REST client. The click helper runs the main looper and
 * resets toasts first, so each wait sees only what that click produced. The shownTitles field is
 * filled by openFromList and read right after it returns.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.text;
import static com.lanretro.vstar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.SysNewsReds;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;
import retrofit2.Call;

/** Headlines (type 5) and V stars (type 4): the list, the detail's actions, and the comments screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsRedsTest {

    @Before
    public void setUp() throws Exception {
        // Called before launch and sign-in, so both run against the test server.
        TestSupport.server();
        TestSupport.signIn(TestSupport.launch(), "13800000001");
    }

    @After
    public void tearDown() {
        // Unsets the WeChat share result that a test may have set, so the next test starts from
        // the unset state, which this test's first share shows as 分享取消.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
        idle(); // lets ButterKnife's click debouncing re-enable clicks (a static flag) before the next test
    }

    @Test
    public void headlineListOpensTheDetailAndItsActionsReachTheServer() throws Exception {
        listOpensDetailWithItsActions(5, HeadlineListActivity.class, HeadlineDetailActivity.class, R.id.listView_comment);
    }

    @Test
    public void vstarListOpensTheDetailAndItsActionsReachTheServer() throws Exception {
        listOpensDetailWithItsActions(4, VStarActivity.class, VStarDetailActivity.class, R.id.listView_show);
    }

    private void listOpensDetailWithItsActions(int type, Class<? extends Activity> listScreen, Class<?> detailScreen, int commentListId)
            throws Exception {
        // nanoTime keeps the title unique across both tests and repeated runs, so the search in
        // the list cannot match another run's row.
        final String title = "第六号稿件 " + type + " " + System.nanoTime();
        // The stutas 1 row is the published one, and its id keys the read, comment and forward
        // queries below. The stutas 0 draft inserted next must not appear in the list.
        long id = TestSupport.server.insert("sysnewsreds", "{\"type\":" + type + ",\"title\":\"" + title + "\",\"stutas\":1,\"isTop\":0}");
        TestSupport.server.insert("sysnewsreds", "{\"type\":" + type + ",\"title\":\"草稿 " + title + "\",\"stutas\":0,\"isTop\":0}");
        Activity detail = openFromList(listScreen, title, detailScreen);
        assertFalse(shownTitles.contains("草稿 " + title));
        // Each list must also leave out the named seed row. For type 5 that is a title which the
        // home query returns among type 4 news.
        assertFalse(shownTitles.contains(type == 5 ? "V 星：从学员到歌手" : "VStar 2018 夏季招生开启"));
        assertEquals(title, text(detail, R.id.title));
        // Opening the detail alone must record exactly one read with this article id and type.
        waitCount(1, "articlereadingrecord", new FxQuery().eq("articleId", id).eq("type", type));
        // Each call clicks and waits for the counter to flip. Like goes 0, 1, 0 with no toast
        // check; collect goes 0, 1, 0 with its success and cancel toasts. The second click on each
        // undoes the first.
        clickUntil(detail, R.id.layoutDianzan, R.id.tv_dianzan, "1", null);
        clickUntil(detail, R.id.layoutDianzan, R.id.tv_dianzan, "0", null);
        clickUntil(detail, R.id.layoutShoucang, R.id.tv_shoucang, "1", "收藏成功");
        clickUntil(detail, R.id.layoutShoucang, R.id.tv_shoucang, "0", "取消收藏成功");

        click(detail, R.id.layoutPinglun);
        // Robolectric does not launch started activities itself, so the intent is taken here and
        // built into the comments screen by hand.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(id, intent.getLongExtra("id", -1));
        Activity comments = Robolectric.buildActivity(CommentOfNewRedActivity.class, intent).setup().get();
        // Settles the screen's start-up work, so the dialog recorded next is not still pending.
        idle();
        Dialog before = ShadowDialog.getLatestDialog();
        click(comments, R.id.bt_send);
        // An empty input must open no new dialog, and the server must still hold no comment for
        // this article.
        assertSame(before, ShadowDialog.getLatestDialog());
        waitCount(0, "newsredscomment", new FxQuery().eq("newsRedsId", id));
        ((EditText) comments.findViewById(R.id.et_input)).setText("写得真好 " + type);
        click(comments, R.id.bt_send);
        waitToast("评论成功");
        waitShown(comments, "写得真好 " + type);
        final ListView commentList = comments.findViewById(R.id.listView);
        // The first row is this test's comment, since the count above was zero.
        TestSupport.item(commentList, 0).findViewById(R.id.zanLayout).performClick(); // the list the post reloaded
        waitFor(() -> "1".equals(((TextView) TestSupport.item(commentList, 0).findViewById(R.id.zan)).getText().toString()));

        // Reopening from the list loads fresh data, so the count, the comment and its like checked
        // below come from the server.
        detail = openFromList(listScreen, title, detailScreen);
        waitShown(detail, "写得真好 " + type);
        assertEquals("1", text(detail, R.id.tv_pinglun));
        final View comment = ((ListView) detail.findViewById(commentListId)).getChildAt(0);
        assertEquals("1", ((TextView) comment.findViewById(R.id.zan)).getText().toString()); // the like kept on the server
        // Clicking again from the detail's own list undoes the like made on the comments screen,
        // so the counter must return to 0.
        comment.findViewById(R.id.zanLayout).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(((TextView) comment.findViewById(R.id.zan)).getText().toString());
            }
        });

        // With no WeChat result set, the share reports 分享取消 and must record no forward. Once a
        // result with a uid is set, it reports 分享成功 and records exactly one.
        share(detail, "分享取消");
        waitCount(0, "articleforwardingrecord", new FxQuery().eq("articleId", id).eq("type", type));
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx6"));
        share(detail, "分享成功");
        waitCount(1, "articleforwardingrecord", new FxQuery().eq("articleId", id).eq("type", type));
    }

    /**
     * Titles from the last poll in openFromList; the test reads them right after the call to check
     * what the list left out.
     */
    private List<String> shownTitles;

    /** Opens the list screen as the home tab does, waits for the title and opens its detail from the list. */
    private Activity openFromList(Class<? extends Activity> listScreen, final String title, Class<?> detailScreen) throws Exception {
        // The list loads from the server, so the wait polls the adapter until the title arrives.
        Activity list = Robolectric.buildActivity(listScreen).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shownTitles = titles(listView);
                return shownTitles.contains(title);
            }
        });
        // The index in shownTitles matches the adapter position, because titles() reads the
        // adapter in order.
        int position = shownTitles.indexOf(title);
        // A null view with the position as id fires the list's item listener, which starts the
        // detail that TestSupport.next then returns.
        listView.performItemClick(null, position, position);
        Activity detail = TestSupport.next(list);
        assertEquals(detailScreen, detail.getClass());
        return detail;
    }

    private void share(Activity detail, String toast) throws Exception {
        click(detail, R.id.searchLayout);
        // The share dialog is the latest one shown. Its WeChat entry starts the share, whose
        // outcome appears only as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        waitToast(toast);
    }

    /**
     * Polls until the latest toast reads the given text. Because click() resets toasts, a toast
     * from an earlier step cannot satisfy it.
     */
    private static void waitToast(final String toast) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Reads the titles from the adapter rather than from row views, so rows that are not laid out
     * still count. Each item must be a SysNewsReds, or the cast fails.
     */
    private static List<String> titles(ListView listView) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            titles.add(((SysNewsReds) listView.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Waits until the text view shows the value. With a non-null toast, the latest toast must
     * match as well; null skips that check.
     */
    private static void clickUntil(final Activity screen, int button, final int textId, final String text, final String toast) throws Exception {
        click(screen, button);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(screen, textId)) && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
            }
        });
    }

    /**
     * Searches every text under the window's decor view, so the text counts as shown wherever it
     * sits on the screen.
     */
    private static void waitShown(final Activity screen, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.texts(screen.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Counts the server's rows through the app's REST client, waiting until the count is the expected one. */
    private static void waitCount(final int expected, String table, FxQuery query) throws Exception {
        // A one-slot array lets the callbacks store a result that the polling lambda can read;
        // null means no answer has come yet.
        final Integer[] count = new Integer[1];
        new FxNetClient<>(table).countQuery(query, new FxCallback<Integer>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<Integer> result) {
                count[0] = result.getData();
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                // Storing -1 ends the wait and then fails the assertion, since the expected counts
                // here are 0 or 1.
                count[0] = -1;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count[0] != null;
            }
        });
        // The table name serves as the failure message.
        assertEquals(table, expected, (int) count[0]);
    }

    private static void click(Activity screen, int id) {
        // Runs pending main-thread work so earlier effects land, then clears toasts so that waits
        // see only what this click shows.
        idle();
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs every task queued on the main looper now, including posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
