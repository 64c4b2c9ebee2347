/*
 * Drives the Consult tab of a signed-in main screen through Robolectric against the server from
 * TestSupport. The test finds the ConsultFragment's view and waits for the server's three
 * questions. It opens and closes the second answer, then checks that the message button starts
 * LeaveMessageActivity and the call button starts a dial intent.
 */
package com.lanretro.vstar.view;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ConsultFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the screens talk to the server that TestSupport provides.
        TestSupport.server();
    }

    @Test
    public void consultTabShowsTheServersQuestionsAnswersOneAndLeadsToAMessageAndTheHotline() throws Exception {
        AppCompatActivity main = (AppCompatActivity) TestSupport.signedIn("13800000001");
        click(main.findViewById(R.id.tab_consult));
        View consult = null;
        // The loop keeps the view of the last ConsultFragment it meets; if none is attached,
        // consult stays null and the findViewById below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            consult = f instanceof ConsultFragment ? f.getView() : consult;
        }
        final ListView list = consult.findViewById(R.id.listView);
        // The questions arrive from the server after the tab opens, so the test polls until the
        // list reports exactly three rows before reading their texts.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 3;
            }
        });
        assertEquals(Arrays.asList("如何报名课程？", "课程可以分期付款吗？", "星币有什么用？"), texts(list));

        // Position 1 is the second question; its dialog must show that question and then the
        // tab-indented answer.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("课程可以分期付款吗？", "\t\t支持分期的课程可先付预付金，开课前付清尾款。"),
                texts(answer.findViewById(R.id.question).getRootView()).subList(0, 2));
        answer.findViewById(R.id.close).performClick();
        assertFalse(answer.isShowing());

        // getNextStartedActivity takes the queued intent off, so the next check sees only the
        // intent the call button started.
        click(consult.findViewById(R.id.title2));
        assertEquals(LeaveMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(consult.findViewById(R.id.call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
