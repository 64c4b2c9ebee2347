/*
 * Exercises the show and share lists reached from the home screen, each detail's like, collect,
 * follow and share actions, and the comments page, all against the test server. Each test signs in
 * its own phone number. open waits until the list holds the titled item, clicks it and returns the
 * detail it opens. Server state persists within a test, so reopening a show checks that the like
 * and the comment were kept. Waits poll either a view's text or the latest toast.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.view.publish.PublishEditArticleActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Job 1: star shows and students' shares, their detail's actions, and the comments page. */
@RunWith(RobolectricTestRunner.class)
public class StarShowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Unsets the WeChat result that the first test sets, so it does not carry into later
        // tests.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, null);
    }

    @Test
    public void starShowDetailLikesCollectsFollowsSharesAndTakesComments() throws Exception {
        Activity main = TestSupport.signedIn("13900070101");
        click(main, R.id.layoutShow);
        Activity list = TestSupport.next(main);
        Activity detail = open(list, R.id.gridView, "表演课片段");
        assertEquals(ChoicenessShowDetailActivity.class, detail.getClass());
        assertEquals("阿杰", text(detail, R.id.nikeName));
        AdapterView<?> related = detail.findViewById(R.id.listView_show);
        TestSupport.item(related, 0);
        // The first related item must be the other seeded show, not the one on screen.
        assertEquals("声乐精品班结业汇演", ((UserArticle) related.getAdapter().getItem(0)).getArticleTitle()); // the other show
        // The like count is read first, so the check holds whatever count the seed data starts at:
        // one click must raise it by exactly one.
        int likes = Integer.parseInt(text(detail, R.id.tv_dianzan));
        click(detail, R.id.layoutDianzan);
        waitText(detail, R.id.tv_dianzan, String.valueOf(likes + 1));
        click(detail, R.id.layoutShoucang);
        waitToast("收藏成功");
        click(detail, R.id.bt_attention);
        waitToast("关注成功");
        assertEquals("已关注", text(detail, R.id.bt_attention));
        // Setting a result, here an empty map, lets the WeChat share end in 分享成功.
        UMShareAPI.setTestResult(SHARE_MEDIA.WEIXIN, new HashMap<String, String>());
        click(detail, R.id.searchLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        waitToast("分享成功");

        click(detail, R.id.layoutPinglun);
        Activity comments = TestSupport.next(detail);
        ((EditText) comments.findViewById(R.id.et_input)).setText("表演很自然");
        click(comments, R.id.bt_send);
        waitToast("评论成功");
        final ListView commentList = comments.findViewById(R.id.listView);
        // The new comment is found by its content, since the list may also hold other comments.
        final int mine = commentPosition(commentList, "表演很自然");
        TestSupport.item(commentList, mine).findViewById(R.id.zanLayout).performClick();
        TestSupport.waitFor(() -> "1".equals(((TextView) TestSupport.item(commentList, mine).findViewById(R.id.zan)).getText().toString()));

        // opened again from Home, the detail has the like kept on the server and lists the comment
        click(main, R.id.layoutShow);
        Activity again = open(TestSupport.next(main), R.id.gridView, "表演课片段");
        // The like survives reopening, so it was stored on the server.
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_dianzan));
        TestSupport.item((AdapterView<?>) again.findViewById(R.id.listView_comment), 0);
        AdapterView<?> relatedAgain = again.findViewById(R.id.listView_show);
        TestSupport.item(relatedAgain, 0);
        shadowOf(relatedAgain).performItemClick(0);
        assertEquals(ChoicenessShowDetailActivity.class, TestSupport.next(again).getClass()); // a related show opens as a show
    }

    @Test
    public void ownShareHidesFollowAndOpensForEditing() throws Exception {
        Activity main = TestSupport.signedIn("13900070102");
        // Seeds one share published by the signed-in user, with one content section, and one share
        // with no releaseUserId.
        TestSupport.server.insert("userarticle", "{type:1,articleTitle:'七号的分享',releaseUserId:" + ACache.getInstance().getAsString("userid")
                + ",stutas:1,auditStutas:1,isDraft:0,isDel:0,isTop:0,tags2:[{sort:1,articleIontent:'第一段'}]}");
        TestSupport.server.insert("userarticle", "{type:1,articleTitle:'没有发布人的分享',stutas:1,auditStutas:1,isDraft:0,isDel:0,isTop:0}");
        click(main, R.id.layoutShare);
        Activity list = TestSupport.next(main);
        // A share with no publisher keeps its follow button visible; one's own share turns it
        // INVISIBLE.
        assertEquals(View.VISIBLE, open(list, R.id.listView, "没有发布人的分享").findViewById(R.id.bt_attention).getVisibility());
        Activity detail = open(list, R.id.listView, "七号的分享");
        assertEquals(StudentShareDetailActivity.class, detail.getClass());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_attention).getVisibility());
        click(detail, R.id.searchLayout);
        // On one's own share, the share dialog offers an edit entry that opens the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        Activity edit = TestSupport.next(detail);
        assertEquals(PublishEditArticleActivity.class, edit.getClass());
        // The editor is filled from the share: one list row for the one seeded section, and 删除 on
        // the button for an existing article.
        assertEquals(1, ((AdapterView<?>) edit.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("删除", text(edit, R.id.bt_saveDraft));
    }

    @Test
    public void secondTapsUndoAndCancelledShareAndEmptyCommentAreRefused() throws Exception {
        Activity main = TestSupport.signedIn("13900070103");
        click(main, R.id.layoutShare);
        Activity detail = open(TestSupport.next(main), R.id.listView, "声乐课第三周");
        // The starting count is kept as text, so the second like click is checked against the
        // exact original value.
        String likes = text(detail, R.id.tv_dianzan);
        click(detail, R.id.layoutDianzan);
        waitText(detail, R.id.tv_dianzan, String.valueOf(Integer.parseInt(likes) + 1));
        click(detail, R.id.layoutDianzan);
        waitText(detail, R.id.tv_dianzan, likes);
        click(detail, R.id.layoutShoucang);
        waitToast("收藏成功");
        click(detail, R.id.layoutShoucang);
        waitToast("取消收藏成功");
        click(detail, R.id.bt_attention);
        waitToast("关注成功");
        click(detail, R.id.bt_attention);
        // Unfollowing is checked by the button text returning to 关注 rather than by a toast.
        waitText(detail, R.id.bt_attention, "关注");

        click(detail, R.id.searchLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        // No QQ result is set, so the share ends at once with 分享取消, which is checked without
        // waiting.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());

        ACache.getInstance().clear(); // the system has cleared the app's cache
        click(detail, R.id.layoutPinglun);
        Activity comments = TestSupport.next(detail);
        Dialog before = ShadowDialog.getLatestDialog();
        click(comments, R.id.bt_send);
        assertSame(before, ShadowDialog.getLatestDialog()); // nothing sent ("发送中" not shown)
        // The latest toast is still the earlier 分享取消, so the refused send showed no toast of its
        // own.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_input)).setText(new String(new char[121]).replace('\0', '好'));
        click(comments, R.id.bt_send);
        assertEquals("评论字数不能超过120", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the list's item with the title, clicks it and returns the detail it opens. */
    private static Activity open(Activity list, int listId, final String title) throws Exception {
        final AdapterView<?> view = list.findViewById(listId);
        TestSupport.waitFor(() -> position(view, title) >= 0);
        shadowOf(view).performItemClick(position(view, title));
        return TestSupport.next(list);
    }

    /**
     * Linear search by title; -1 keeps open waiting.
     */
    private static int position(AdapterView<?> view, String title) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (title.equals(((UserArticle) view.getAdapter().getItem(i)).getArticleTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits only for any row to appear; if the content is then missing, the test fails at once
     * instead of waiting further.
     */
    private static int commentPosition(final ListView list, final String content) throws Exception {
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (content.equals(((ArticleComment) list.getAdapter().getItem(i)).getContent())) {
                return i;
            }
        }
        throw new AssertionError("comment not listed: " + content);
    }

    private static void waitText(final Activity activity, final int id, final String expected) throws Exception {
        TestSupport.waitFor(() -> expected.equals(text(activity, id)));
    }

    private static void waitToast(final String expected) throws Exception {
        TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
