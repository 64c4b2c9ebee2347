package com.lanretro.vstar.view.me;

import static com.lanretro.vstar.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.publish.PublishEditArticleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** My drafts (saved from the edit screen): open one to edit and publish it, delete one; my publishes list it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the edit screen compresses the local cover before uploading it
public class MyDraftsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void draftsAreEditedPublishedAndDeleted() throws Exception {
        // A fresh phone, so the drafts list holds only what this test saves.
        Activity main = TestSupport.signInNewUser("13900090002");
        saveDraft("草稿一", "甲段", "乙段");
        saveDraft("草稿二");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.layoutMyDrafts));
        ActivityController<MyDraftsActivity> drafts = controller(main);
        // Sorted, because the grid's order is not asserted.
        assertEquals("[草稿一, 草稿二]", new TreeSet<>(titles(drafts.get(), 2)).toString()); // both saved now

        Activity detail = openOwnMenu(drafts.get(), "草稿一");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit));
        Activity edit = TestSupport.next(detail);
        assertEquals(PublishEditArticleActivity.class, edit.getClass());
        TestSupport.offline(() -> click(edit.findViewById(R.id.bt_publish))); // fails, and is pressed again
        click(edit.findViewById(R.id.bt_publish));
        // The detail screen opened after publishing carries the server's copy of the article.
        UserArticle draft = started(edit);
        assertEquals("草稿一", draft.getArticleTitle());
        assertEquals("甲段", draft.getTags2().get(0).getArticleIontent()); // published unchanged: the written order
        assertEquals("乙段", draft.getTags2().get(1).getArticleIontent());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The list is read again on resume. The published draft must have left it.
        drafts.pause().resume();
        assertEquals("[草稿二]", titles(drafts.get(), 1).toString());
        openOwnMenu(drafts.get(), "草稿二");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        // Deleting asks for confirmation first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        drafts.pause().resume();
        // Waiting for exactly 0 items keeps the old one-item list from being read.
        assertEquals("[]", titles(drafts.get(), 0).toString());

        // My publishes, opened from the Mine tab. controller(main) builds the screen this tap
        // started.
        click(main.findViewById(R.id.layoutFabu));
        Activity published = controller(main).get();
        assertEquals("[草稿一]", titles(published, 1).toString());
    }

    /** Saves a draft from the edit screen, started as the cover screen starts it (a new article, local cover). */
    private static void saveDraft(String title, String... blocks) throws Exception {
        // A real 500x500 PNG, because the edit screen compresses the local cover before uploading
        // it.
        File cover = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "png", cover);
        UserArticle article = new UserArticle();
        article.setArticleTitle(title);
        article.setImages(cover.getPath());
        article.setType(1);
        // A new draft with "create" set, as the cover screen starts the edit screen.
        article.setIsDraft(1);
        Activity edit = Robolectric.buildActivity(PublishEditArticleActivity.class,
                new Intent().putExtra("article", article).putExtra("create", true)).setup().get();
        for (String block : blocks) {
            TestSupport.writeText(edit, block);
        }
        click(edit.findViewById(R.id.bt_saveDraft));
        // The saved article must still be a draft.
        assertEquals(Integer.valueOf(1), started(edit).getIsDraft());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a draft, then the owner's "more" button of the detail screen it opens. */
    private static Activity openOwnMenu(Activity drafts, String title) throws Exception {
        GridView grid = drafts.findViewById(R.id.gridView);
        // The position in the grid's order, so getChildAt returns the tapped draft's view.
        int position = titles(drafts, grid.getAdapter().getCount()).indexOf(title);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Activity detail = TestSupport.next(drafts);
        assertEquals(StudentShareDetailActivity.class, detail.getClass());
        click(detail.findViewById(R.id.searchLayout));
        return detail;
    }

    /** The activity the given one started (the one it started last), set up as a controller. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> controller(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // screen returns a later start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent itself is reused, so its extras reach the activity.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The article of the detail screen the given screen started after saving (the server's answer). */
    private static UserArticle started(final Activity from) throws Exception {
        // A one-slot array lets the callback keep the intent. The intent is removed when read, so
        // it must be kept from the call that found it.
        final Intent[] shown = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = shadowOf(from).getNextStartedActivity();
                return shown[0] != null;
            }
        });
        return (UserArticle) shown[0].getSerializableExtra("article");
    }

    /** The titles the grid shows (in the grid's order), once the server's list (of the expected size) has come. */
    private static List<String> titles(Activity screen, final int count) throws Exception {
        final GridView grid = screen.findViewById(R.id.gridView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact size, so a list still showing the previous length is never read.
                return grid.getAdapter().getCount() == count;
            }
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((UserArticle) grid.getAdapter().getItem(i)).getArticleTitle());
        }
        return titles;
    }
}
