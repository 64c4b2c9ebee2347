/*
 * Builds one of each message kind on the test server for a freshly signed-in user: a comment and a
 * like from a reader on the user's own article, and a system message. It then opens each list
 * under My messages and checks its first row, the reply box with its length limit, and the cases
 * of a nameless reader and a missing cached user. The second test sends JPush broadcasts to the
 * app and checks the new-message mark on the Mine tab until the message screen opens. Screens are
 * opened by clicking rows and taking the activity started next.
 */
package com.lanretro.vstar.view.me;

import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserCommentVO;
import com.lanretro.vstar.util.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Job 4: my messages (comments received and sent, likes received, system messages) and the JPush mark. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so TestSupport.server is ready for the inserts below.
        TestSupport.server();
    }

    @Test
    public void messagesListCommentsReceivedAndSentLikesAndSystemMessages() throws Exception {
        Activity main = TestSupport.signedIn("13900070401");
        // The signed-in user's cached id owns the article and receives the system message.
        String me = ACache.getInstance().getAsString("userid");
        long reader = TestSupport.server.insert("userinfo", "{nickName:'九号读者'}");
        // The article belongs to the user; the reader's comment and like below point at it by the
        // id insert returns.
        long article = TestSupport.server.insert("userarticle", "{type:1,articleTitle:'九号的分享',releaseUserId:" + me
                + ",stutas:1,auditStutas:1,isDraft:0,isDel:0,isTop:0}");
        TestSupport.server.insert("articlecomment", "{articleId:" + article + ",commentUserId:" + reader + ",content:'写得真好',commentType:1}");
        TestSupport.server.insert("articlelikes", "{articleId:" + article + ",userId:" + reader + ",stutas:1}");
        TestSupport.server.insert("systemmessage", "{userId:" + me + ",title:'欢迎',content:'欢迎来到 VStar'}");
        click(main, R.id.tab_mine);
        click(main, R.id.layoutMyMessage);
        Activity messages = TestSupport.next(main);

        Activity received = open(messages, R.id.layoutReceiveComment);
        AdapterView<?> list = received.findViewById(R.id.listView);
        // Row 0 gives the reader's nickname and comment, joined by texts() with a space.
        assertEquals("九号读者 写得真好", texts(list, 0, R.id.name, R.id.content));
        // Tapping a received comment opens the reply box, with a hint naming the commenter.
        shadowOf(list).performItemClick(0);
        assertEquals(View.VISIBLE, received.findViewById(R.id.commentEditBox).getVisibility());
        EditText input = received.findViewById(R.id.et_input);
        assertEquals("回复 九号读者 ：", input.getHint().toString());
        // A 121-character string, one over the limit: the char array starts as all '\0', and
        // replace turns each one into the same character. The refusal toast is checked at once,
        // before any request.
        input.setText(new String(new char[121]).replace('\0', '谢'));
        click(received, R.id.bt_send);
        assertEquals("评论字数不能超过120", ShadowToast.getTextOfLatestToast());
        input.setText("谢谢你");
        click(received, R.id.bt_send);
        // A valid reply goes to the server, so its toast is polled for.
        TestSupport.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        AdapterView<?> sent = open(messages, R.id.layoutSendComment).findViewById(R.id.listView);
        assertEquals("谢谢你", texts(sent, 0, R.id.content));
        // The sent comment carries its target article, whose title is read from the adapter item
        // rather than the row view.
        assertEquals("九号的分享", ((UserCommentVO) sent.getAdapter().getItem(0)).getArticleIdTarget().getArticleTitle());
        assertEquals("九号读者 赞了你", texts(open(messages, R.id.layoutReceiveZan).findViewById(R.id.listView), 0, R.id.name, R.id.type));
        // System messages use the platform's two-line row ids; startsWith allows more text after
        // the content, and the joined text serves as the failure message.
        String system = texts(open(messages, R.id.layoutSystemMessage).findViewById(R.id.listView), 0, android.R.id.text1, android.R.id.text2);
        assertTrue(system, system.startsWith("欢迎 欢迎来到 VStar"));

        // tapping a comment from a reader without a nickname after one from 九号读者: the reply is no longer addressed to 九号读者
        long nameless = TestSupport.server.insert("userinfo", "{sex:2}");
        TestSupport.server.insert("articlecomment", "{articleId:" + article + ",commentUserId:" + nameless + ",content:'不错',commentType:1}");
        // Reopening reloads the list; the new comment is row 0, which leaves the earlier reader's
        // comment at row 1.
        received = open(messages, R.id.layoutReceiveComment);
        list = received.findViewById(R.id.listView);
        assertEquals("不错", texts(list, 0, R.id.content));
        // Tapping the named reader first and the nameless one second checks that the hint is
        // replaced, not kept from the earlier tap.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        assertEquals("", ((EditText) received.findViewById(R.id.et_input)).getHint().toString());

        // no user info in the cache (the user id is there): the likes received still open
        ACache.getInstance().put("userinfo", (java.io.Serializable) null);
        click(main, R.id.layoutMyMessage);
        // With no cached user, the likes list still opens and shows the reader's like.
        assertEquals("九号读者 赞了你", texts(open(TestSupport.next(main), R.id.layoutReceiveZan).findViewById(R.id.listView), 0, R.id.name, R.id.type));
    }

    @Test
    public void jpushMessageMarksTheMineTabUntilMessagesAreOpened() throws Exception {
        Activity main = TestSupport.signedIn("13900070402");
        // A registration broadcast is sent first and must not count as a message; the mark is
        // checked only after both broadcasts.
        push(JPushInterface.ACTION_REGISTRATION_ID); // not a message
        push(JPushInterface.ACTION_MESSAGE_RECEIVED); // arrives while the Home tab shows
        click(main, R.id.tab_mine);
        View mark = main.findViewById(R.id.newMessage);
        assertEquals(View.VISIBLE, mark.getVisibility());
        click(main, R.id.layoutMyMessage);
        // Opening the message screen hides the mark as INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, mark.getVisibility());
    }

    /** A JPush broadcast as the JPush service sends it to the app. */
    private static void push(String action) {
        // The intent carries the app's package as both its category and its target package.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).addCategory(app).setPackage(app));
        // Idling the main looper runs the receivers before the test checks the mark.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row and returns the screen that click started.
     */
    private static Activity open(Activity messages, int row) throws Exception {
        click(messages, row);
        return TestSupport.next(messages);
    }

    /** The texts of the given views in a list item, joined by spaces. */
    private static String texts(AdapterView<?> list, int position, int... ids) throws Exception {
        // Example: ids for name and content showing "A" and "B" give "A B".
        View item = TestSupport.item(list, position);
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) item.findViewById(id)).getText().toString());
        }
        return String.join(" ", texts);
    }
}
