/*
 * Checks the Home tab against the server's data. Each part shows its items, and each item and each
 * section header opens its own screen with the right extra. The parts show again when the
 * fragment's view is rebuilt, and every part hides when the server's tables are empty. setUp signs
 * in only when the launch lands on StartActivity, so main is the main screen in both cases. The
 * click, clickItem and started helpers tie each tap to the one intent it must start. tables
 * reaches the server's data by reflection so a test can empty it and put it back.
 */
package com.lanretro.vstar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.view.login.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The part containers that emptyAnswersHideTheirParts requires to be GONE once their answers
     * are empty.
     */
    private static final int[] PARTS = {R.id.bannerView, R.id.hotLayout, R.id.vstarLayout, R.id.layoutShow, R.id.layoutTeacher, R.id.layoutShare};
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Activity first = TestSupport.launch();
        // A launch returns either the start screen, which needs signing in, or a main screen used
        // as it is.
        main = first instanceof StartActivity ? TestSupport.signIn(first, "13800000001") : first;
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncing (a static flag) re-enable clicks
    }

    @Test
    public void homePartsShowAndEachItemOpensItsScreen() throws Exception {
        final List<String> texts = new ArrayList<>();
        // Each poll clears and refills texts, so the list left after the wait is the passing
        // snapshot, which the assertion below reads.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                texts.clear();
                texts.addAll(TestSupport.texts(main.getWindow().getDecorView()));
                return texts.contains("邀请好友") && texts.contains("V 星：从学员到歌手") && texts.contains("我的第一次登台")
                        && texts.contains("李晓岚") && texts.contains("声乐精品班结业汇演") && texts.contains("VStar 2018 夏季招生开启");
            }
        });
        // The online course must be listed, while a teacher and an article the server holds must
        // be absent from the tab.
        assertTrue(texts.toString(), texts.contains("表演线上课") && !texts.contains("王琪") && !texts.contains("未发布的 V 星稿件"));

        // The banner's first child is its pager; the pager's first page opens BannerActivity with
        // the banner's activity entity as the "activity" extra.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        assertEquals("暑期星计划：精品课程限时报名", ((com.lanretro.vstar.entity.Activity) click(pager.getChildAt(0), BannerActivity.class)
                .getSerializableExtra("activity")).getDescribes());
        // Only the headline currently shown by the flipper is tapped; its text must equal the
        // title sent to HeadlineDetailActivity.
        TextView headline = (TextView) ((ViewFlipper) main.findViewById(R.id.marqueeView)).getCurrentView();
        assertEquals(headline.getText(), news(click(headline, HeadlineDetailActivity.class)).getTitle());
        RecyclerView courses = (RecyclerView) main.findViewById(R.id.recyclerViewOfKc);
        assertEquals("声乐精品班", ((TrainingProduct) click(courses.getChildAt(0), CourseActivity.class)
                .getSerializableExtra("TrainingProduct")).getLableName());
        click(courses.getChildAt(courses.getChildCount() - 1), InviteFriendsActivity.class); // added after the courses
        RecyclerView vstars = (RecyclerView) main.findViewById(R.id.horizontialListView);
        assertEquals("V 星：从学员到歌手", news(click(vstars.getChildAt(0), VStarDetailActivity.class)).getTitle());
        assertEquals("声乐精品班结业汇演", article(clickItem(R.id.gridView, 0, ChoicenessShowDetailActivity.class)).getArticleTitle());
        assertEquals("我的第一次登台", article(clickItem(R.id.shareListView, 0, StudentShareDetailActivity.class)).getArticleTitle());
        // Child 1 of the teacher list is the second teacher; the tap goes to its picture view.
        View teacher = ((ViewGroup) main.findViewById(R.id.teacherListView)).getChildAt(1).findViewById(R.id.pic);
        assertEquals("张默", ((TeacherIntroduce) click(teacher, TeacherDetailActivity.class)
                .getSerializableExtra("TeacherIntroduce")).getTeacherName());

        // Each section header opens the full list of its part, checked by the class of the started
        // screen.
        click(main.findViewById(R.id.layout_moreHeadline), HeadlineListActivity.class);
        click(main.findViewById(R.id.layoutVStar), VStarActivity.class);
        click(main.findViewById(R.id.layoutShow), ChoicenessShowActivity.class);
        click(main.findViewById(R.id.layoutTeacher), TeachersActivity.class);
        click(main.findViewById(R.id.layoutShare), StudentsShareActivity.class);

        // the tab's view made again (detached and attached): the parts show again
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // get(0) takes the first fragment the manager holds as the Home tab.
        Fragment home = fragments.getFragments().get(0);
        // commitNow runs each transaction at once, so the view is destroyed and built again before
        // the wait starts.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我的第一次登台",
                "李晓岚", "声乐精品班结业汇演", "V 星：从学员到歌手")));
    }

    @Test
    public void emptyAnswersHideTheirParts() throws Exception {
        Map<String, List<Object>> tables = tables();
        Map<String, List<Object>> kept = new HashMap<>();
        // put returns the list it replaces, so kept holds each original list for the finally
        // block.
        for (String t : new String[]{"activity", "sysnewsreds", "trainingproduct", "userarticle", "teacherintroduce"}) {
            kept.put(t, tables.put(t, new ArrayList<Object>()));
        }
        try {
            // A new launch makes the Home tab load again, now from the empty tables.
            main = TestSupport.launch();
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (int id : PARTS) {
                        if (main.findViewById(id).getVisibility() != View.GONE) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        } finally {
            // The original lists go back even when the wait fails, so the server does not keep the
            // empty tables after this test.
            tables.putAll(kept);
        }
        // The course list is not among PARTS; with no courses its adapter must hold no items.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerViewOfKc)).getAdapter().getItemCount());
    }

    /** Clicks the view and returns the intent of the screen it opened (which must be the given one). */
    private Intent click(View view, Class<?> screen) {
        // Idling first runs pending main-thread work, including the re-enabling of debounced
        // clicks, so performClick is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        return started(screen);
    }

    private Intent clickItem(int listId, int position, Class<?> screen) {
        AbsListView list = (AbsListView) main.findViewById(listId);
        // The child at the position is clicked, with the position also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return started(screen);
    }

    private Intent started(Class<?> screen) {
        // Takes the next queued intent, so each tap must have started a screen, and that screen
        // must be the expected class.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static UserArticle article(Intent intent) {
        return (UserArticle) intent.getSerializableExtra("article");
    }

    private static SysNewsReds news(Intent intent) {
        return (SysNewsReds) intent.getSerializableExtra("SysNewsReds");
    }

    /** The stand-in server's tables (emptied for a moment, and put back, to get empty answers). */
    @SuppressWarnings("unchecked")
    private static Map<String, List<Object>> tables() throws Exception {
        // The server keeps its data in a private store field, whose own private tables field maps
        // table names to row lists; reflection opens both.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(TestSupport.server);
        Field tables = s.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        // The map object itself is returned, so changes to it reach the server's later answers.
        return (Map<String, List<Object>>) tables.get(s);
    }
}
