/*
 * Opens course screens from the Home tab of a newly signed-in user and checks what CourseActivity
 * shows and does. The first test waits for teachers, shows and both class types with their prices.
 * It switches type and sees the prices change, opens the share sheet, and buys, reading the
 * UserOrder handed to OrderConfirmActivity. The second test covers a one-off course, the refusal
 * of a type not for sale, and a course the server cannot answer for. openCourse brings each test
 * to its course screen, and screen flattens every text of the activity window into one list.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.entity.UserOrder;
import com.lanretro.vstar.view.order.OrderConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Before
    public void setUp() throws Exception {
        // Before each test, the server provided by TestSupport.
        TestSupport.server();
    }

    @Test
    public void courseFromHomeShowsTypesTeachersShowsSharesAndBuysTheChosenType() throws Exception {
        final Activity course = openCourse("声乐精品班");
        final List<String> types = java.util.Arrays.asList("日常班", "周末班", "现价\t¥3580.00", "¥3980.00",
                "预付：¥500.00", "全款：¥3580.00", "线下授课", "声乐精品班日常班早鸟价立减 400 元");
        // Teachers, shows and types come from separate server answers, so one condition waits for
        // all of them together before any check.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) course.findViewById(R.id.listViewTeacher)).getCount() == 2 && screen(course).contains("声乐精品班结业汇演")
                        && screen(course).containsAll(types);
            }
        });
        click(course.findViewById(R.id.textLs));
        // Idling the main looper for 300 ms runs what the tap posted with a delay, so the teacher
        // names are on screen before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen(course).toString(), screen(course).containsAll(java.util.Arrays.asList("李晓岚", "张默")));

        // Tapping the second type replaces the prices: the current and full price become 4980.00
        // and the prepayment 800.00.
        click(((RecyclerView) course.findViewById(R.id.recyclerView)).getChildAt(1));
        assertTrue(screen(course).containsAll(java.util.Arrays.asList("现价\t¥4980.00", "预付：¥800.00", "全款：¥4980.00")));

        click(course.findViewById(R.id.searchLayout));
        // The share is expected to end cancelled, which the screen reports only as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        assertEquals("取消", ShadowToast.getTextOfLatestToast());

        click(course.findViewById(R.id.pay));
        Intent confirm = shadowOf(course).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        UserOrder order = (UserOrder) confirm.getSerializableExtra("userOrder");
        // The order carries course id 1, type 2 (the second type tapped above) and money category
        // 1, whose pay amount 800.00 matches the prepayment shown for that type.
        assertEquals(Long.valueOf(1), order.getPid());
        assertEquals(Integer.valueOf(2), order.getCourseType());
        assertEquals(Integer.valueOf(1), order.getMoneyCategory());
        assertEquals("800.00", order.getPayAmount());
    }

    @Test
    public void oneOffCourseShowsTheFullPriceAndRefusesATypeNotForSale() throws Exception {
        final Activity course = openCourse("表演线上课");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen(course).contains("全款：¥1980.00");
            }
        });
        // For this course layoutB is gone, so only the full price of 1980.00 is offered.
        assertEquals(View.GONE, course.findViewById(R.id.layoutB).getVisibility());
        click(((RecyclerView) course.findViewById(R.id.recyclerView)).getChildAt(1));
        // The second type of this course is not for sale: totalPay shows a toast and starts no
        // screen.
        click(course.findViewById(R.id.totalPay));
        assertEquals("当前课程不能购买", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(course).getNextStartedActivity());

        TrainingProduct gone = new TrainingProduct(); // a course the server no longer has: its answer fails
        gone.setId(999L);
        gone.setLableName("已下架的课程");
        // The product goes in under the "TrainingProduct" extra, the key the Home tab also uses
        // when it opens a course.
        Activity goneCourse = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("TrainingProduct", gone)).setup().get();
        click(goneCourse.findViewById(R.id.searchLayout));
        // Even though loading this course fails, the share button still opens its dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signs up a new user and taps the course on the Home tab. */
    private static Activity openCourse(final String name) throws Exception {
        // Each call signs up this phone again before reaching the Home tab.
        Activity main = TestSupport.signedIn("13900080001");
        final RecyclerView courses = main.findViewById(R.id.recyclerViewOfKc);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(courses).contains(name);
            }
        });
        // Only the course list's current children are searched, so the named course must be laid
        // out; every child whose texts contain the name is tapped.
        for (int i = 0; i < courses.getChildCount(); i++) {
            if (texts(courses.getChildAt(i)).contains(name)) {
                click(courses.getChildAt(i));
            }
        }
        // TestSupport.next gives the screen that the tap started from main.
        return TestSupport.next(main);
    }

    /**
     * Reads the activity's decor view only, so toasts and dialog windows are not in the list.
     */
    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
