/*
 * Checks the teachers list and its detail screens against the test server. The list must show
 * three named teachers and leave out 离职导师. The detail for 李晓岚 must show that name and two related
 * teachers, excluding both 李晓岚 and 离职导师. Opening a related teacher starts a new detail and
 * finishes the current one. open builds each started detail from its intent by hand, and names
 * polls the adapter until enough rows have loaded.
 */
package com.lanretro.vstar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.TeacherIntroduce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TeachersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void teachersListOpensADetailWithItsRelatedTeachers() throws Exception {
        Activity teachers = Robolectric.buildActivity(TeachersActivity.class).setup().get();
        // Waits for at least three names, since the list loads from the server.
        List<String> names = names(teachers, R.id.listView, 3);
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("李晓岚", "张默", "王琪")));
        assertFalse(names.contains("离职导师"));

        Activity detail = open(teachers, R.id.listView, names.indexOf("李晓岚"));
        assertEquals("李晓岚", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The wait asks for at least two; the assertion below requires exactly two.
        List<String> related = names(detail, R.id.listView_teacher, 2);
        assertEquals(related.toString(), 2, related.size());
        assertFalse(related.contains("李晓岚") || related.contains("离职导师"));

        Activity next = open(detail, R.id.listView_teacher, 0);
        assertEquals(related.get(0), ((TextView) next.findViewById(R.id.title)).getText().toString());
        // Moving from one detail to another finishes the first rather than stacking it.
        assertTrue(detail.isFinishing());
    }

    private static Activity open(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // A null view with the position as id fires the item listener. The started intent is then
        // built into a running screen, since Robolectric does not launch it.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
    }

    /** The teachers' names the list shows, once it shows at least the given number. */
    private static List<String> names(Activity screen, int listId, final int atLeast) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        final List<String> names = new ArrayList<>();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is cleared on each poll, so rows from an earlier partial load are not
                // counted twice.
                names.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    names.add(((TeacherIntroduce) list.getAdapter().getItem(i)).getTeacherName());
                }
                return names.size() >= atLeast;
            }
        });
        return names;
    }
}
