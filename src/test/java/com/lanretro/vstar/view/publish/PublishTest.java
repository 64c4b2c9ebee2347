/*
 * Robolectric tests that drive the publishing screens against the stub server, running the picture
 * picker and the crop screen for real through pickPicture. Each flow ends in shownArticle, which
 * waits for the detail screen the publisher starts and returns the article the server sent back,
 * so the assertions read what was stored. The network-failure test counts files in the server's
 * upload folder to show that a failed publish followed by a good one sends each picture once. The
 * validation test walks the cover screen's checks in the order they are met, then the
 * empty-content checks of the share and text screens.
 */
package com.lanretro.vstar.view.publish;

import static com.lanretro.vstar.TestSupport.click;
import static com.lanretro.vstar.TestSupport.writeText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.me.ChangePicActivity;
import com.soundcloud.android.crop.CropImageActivity;
import com.yydcdut.sdlv.SlideAndDragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Publishing: cover screen -> edit screen (text and picture blocks on the slide list) -> publish; the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the crop screen and the slide list decode the picked picture
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The permission is granted before any screen opens; pickPicture expects a picture
        // button's click to start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void publishesAnArticleFromMineAndAShare() throws Exception {
        Activity main = TestSupport.signInNewUser("13900090001");
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.toPublish));
        Activity cover = TestSupport.next(main);
        // This picture becomes the cover, which publishing uploads and stores under /upload/.
        pickPicture(cover, cover.findViewById(R.id.img));
        ((EditText) cover.findViewById(R.id.tv_title)).setText("结业汇演");
        click(cover.findViewById(R.id.layout_addLable));
        // Both names are tapped in the label dialog, and the second comes back as the article's
        // first tag.
        confirm(tapInDialog("星训秀", "声乐"));
        click(cover.findViewById(R.id.layout_addkecheng));
        // The chosen course gives the article product id 1.
        confirm(tapInDialog("声乐精品班"));
        // With a cover, title, label and course all set, title2 passes the checks and opens the
        // edit screen.
        click(cover.findViewById(R.id.title2));

        Activity edit = TestSupport.next(cover);
        // The blocks are added as text, picture, text; with the newest on top, the list reads
        // extra text, picture, first text.
        writeText(edit, "第一天排练");
        pickPicture(edit, edit.findViewById(R.id.layout_content).findViewById(R.id.pic));
        writeText(edit, "多余的一段");
        ListView list = edit.findViewById(R.id.listView); // newest block on top
        // Child 0 is the extra text, so deleting it leaves the picture on top; the long-click drag
        // that follows moves it below the first text.
        click(list.getChildAt(0).findViewById(R.id.bt_delete));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0); // drag the picture below the text
        ((SlideAndDragListView) list).dragTo(1);
        ((SlideAndDragListView) list).stopDrag();
        click(edit.findViewById(R.id.bt_publish));
        // isDraft 0 shows the article was published rather than saved as a draft.
        UserArticle saved = shownArticle(edit, ChoicenessShowDetailActivity.class);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("结业汇演", saved.getArticleTitle());
        assertEquals(Long.valueOf(1), saved.getProductId());
        assertEquals("声乐", saved.getTags().get(0).getTagName());
        assertEquals(0, (int) saved.getIsDraft());
        assertTrue(saved.getImages(), saved.getImages().startsWith("/upload/"));
        assertEquals(2, saved.getTags2().size()); // sent bottom-up: the picture, then the text
        assertTrue(saved.getTags2().get(0).getImages().startsWith("/upload/"));
        assertEquals("第一天排练", saved.getTags2().get(1).getArticleIontent());

        // The share starts from a local picture path, and the upload replaces it with the server
        // path checked below.
        UserArticle share = new UserArticle();
        share.setArticleTitle("我的分享");
        share.setImages(picture().getPath());
        share.setType(1);
        // With type create and isShow false, publishing leads to StudentShareDetailActivity.
        Activity sharer = Robolectric.buildActivity(PublishShareContentActivity.class, new Intent()
                .putExtra("type", "create").putExtra("article", share).putExtra("isShow", false)).setup().get();
        ((EditText) sharer.findViewById(R.id.shareContentEditText)).setText("今天的分享");
        click(sharer.findViewById(R.id.bt_publish));
        UserArticle shared = shownArticle(sharer, StudentShareDetailActivity.class);
        assertTrue(shared.getImages().startsWith("/upload/"));
        assertEquals("今天的分享", shared.getTags2().get(0).getArticleIontent());
    }

    @Test
    public void savesOnBackAndPublishesEachPictureOnceAfterANetworkFailure() throws Exception {
        TestSupport.signInNewUser("13900090003");
        // The cover screen is opened directly; only the signed-in user matters here.
        Activity cover = Robolectric.buildActivity(PublishCoverActivity.class).setup().get();
        pickPicture(cover, cover.findViewById(R.id.img));
        ((EditText) cover.findViewById(R.id.tv_title)).setText("两天的秀");
        click(cover.findViewById(R.id.layout_addLable));
        confirm(tapInDialog("声乐")); // an article that needs no course
        // Back with unsaved input asks first; dialog_confirm saves the draft to the server.
        cover.onBackPressed();
        assertTrue(!cover.isFinishing()); // offers to save the draft
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // Saving is asynchronous, so the test waits for its toast.
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // The edit screen receives the cover data as an article with a local cover path and create
        // set.
        UserArticle article = new UserArticle();
        article.setArticleTitle("两天的秀");
        article.setImages(picture().getPath());
        article.setType(2);
        Activity edit = Robolectric.buildActivity(PublishEditArticleActivity.class,
                new Intent().putExtra("article", article).putExtra("create", true)).setup().get();
        pickPicture(edit, edit.findViewById(R.id.layout_content).findViewById(R.id.pic));
        click(edit.findViewById(R.id.searchLayout)); // day two: "第一天" heads the first picture
        pickPicture(edit, edit.findViewById(R.id.layout_content).findViewById(R.id.pic));
        // TestSupport.offline runs the click with the network down, so publish fails after the
        // screen has already changed its list.
        TestSupport.offline(() -> click(edit.findViewById(R.id.bt_publish)));
        ListView list = edit.findViewById(R.id.listView);
        assertEquals(list.getAdapter().getCount(), list.getCount()); // told of the dropped heading (else its next layout throws)
        // The count is taken after the failed try; the good try must then add exactly three files.
        int uploads = uploads();
        click(edit.findViewById(R.id.bt_publish));
        // Two blocks reach the server, both pictures, since the heading was dropped by the failed
        // try.
        assertEquals(2, shownArticle(edit, ChoicenessShowDetailActivity.class).getTags2().size());
        assertEquals(uploads + 3, uploads()); // the cover and each picture once
        // The progress dialogs from both the failed and the good try must all be closed.
        noDialogShown();

        // With isShow true, publishing ends in ChoicenessShowDetailActivity rather than the
        // student share screen.
        UserArticle show = new UserArticle();
        show.setArticleTitle("三天的秀");
        show.setType(2);
        Activity sharer = Robolectric.buildActivity(PublishShareContentActivity.class, new Intent()
                .putExtra("article", show).putExtra("isShow", true)).setup().get();
        // Picture, heading, picture, heading are added, then the share text.
        pickPicture(sharer, sharer.findViewById(R.id.layout_content).findViewById(R.id.pic));
        click(sharer.findViewById(R.id.searchLayout));
        pickPicture(sharer, sharer.findViewById(R.id.layout_content).findViewById(R.id.pic));
        click(sharer.findViewById(R.id.searchLayout)); // day three: "第二天" heads the second picture
        ((EditText) sharer.findViewById(R.id.shareContentEditText)).setText("第三天的话");
        // This is offline again, and the list must still match its adapter after the failed try.
        TestSupport.offline(() -> click(sharer.findViewById(R.id.bt_publish)));
        list = sharer.findViewById(R.id.listView);
        assertEquals(list.getAdapter().getCount(), list.getCount());
        uploads = uploads();
        click(sharer.findViewById(R.id.bt_publish));
        UserArticle shared = shownArticle(sharer, ChoicenessShowDetailActivity.class);
        assertEquals(3, shared.getTags2().size()); // the text once, then the pictures
        assertEquals("第三天的话", shared.getTags2().get(0).getArticleIontent());
        // Only the two pictures upload this time, since this article carries no cover image.
        assertEquals(uploads + 2, uploads());
        noDialogShown();
    }

    @Test
    public void refusesWhatTheCodeRefuses() throws Exception {
        Activity cover = Robolectric.buildActivity(PublishCoverActivity.class).setup().get();
        // refuses resets toasts, taps, and expects exactly this toast, so these lines fix the
        // order of the checks: cover picture, title, title before labels, length, labels, course.
        refuses(cover.findViewById(R.id.title2), "请添加封面图片");
        pickPicture(cover, cover.findViewById(R.id.img));
        refuses(cover.findViewById(R.id.title2), "请先输入标题");
        refuses(cover.findViewById(R.id.layout_addLable), "你还未输入标题");
        EditText title = cover.findViewById(R.id.tv_title);
        // These are sixteen characters, one over the limit of 15.
        title.setText("一二三四五六七八九十一二三四五六");
        refuses(cover.findViewById(R.id.title2), "标题字数不能超过15个");
        title.setText("汇演");
        refuses(cover.findViewById(R.id.title2), "请先选择标签");
        click(cover.findViewById(R.id.layout_addLable));
        // Tapping only this item and confirming is refused; the returned decor view is reused for
        // the later taps and the confirm.
        View labels = tapInDialog("星训秀");
        refuses(labels.findViewById(R.id.confirm), "请选择标签");
        // The label-limit toast shows after these taps, and the labels left selected still pass,
        // since the next refusal concerns the course.
        tapInDialog("声乐", "舞蹈", "表演");
        assertEquals("最多只能选3个标签", ShadowToast.getTextOfLatestToast());
        confirm(labels);
        refuses(cover.findViewById(R.id.title2), "请先选择课程标签");
        click(cover.findViewById(R.id.layout_addkecheng));
        // Tapping two courses gives the one-course toast.
        tapInDialog("声乐精品班", "表演线上课");
        assertEquals("只能选一门课程", ShadowToast.getTextOfLatestToast());

        // Opened without extras, this screen refuses to publish empty content.
        Activity sharer = Robolectric.buildActivity(PublishShareContentActivity.class).setup().get();
        refuses(sharer.findViewById(R.id.bt_publish), "内容不能为空");
        Activity text = Robolectric.buildActivity(PublishTextActivity.class).setup().get();
        refuses(text.findViewById(R.id.title2), "请输入内容");
        // The text screen stays open after its refusal.
        assertTrue(!text.isFinishing());
    }

    private static void refuses(View button, String toast) {
        // Resetting means a toast from before the click cannot satisfy the assertion.
        ShadowToast.reset();
        click(button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the picture button, picks a picture in ChangePicActivity and crops it in the crop screen. */
    private static void pickPicture(Activity host, View button) throws Exception {
        click(button);
        // The picker intent the host started is replayed into a real ChangePicActivity, and its
        // result is handed back with receiveResult, as the system would do.
        Intent pick = shadowOf(host).getNextStartedActivity();
        ChangePicActivity picker = Robolectric.buildActivity(ChangePicActivity.class, pick).setup().get();
        picker.onSingleImageSelected(picture().getPath()); // a tap on a picture of the grid
        shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked result makes the host start the crop screen next.
        Intent crop = shadowOf(host).getNextStartedActivity();
        // This fails if the crop activity is not declared in the manifest, because then the system
        // could not start it.
        assertNotNull("crop screen in the manifest", host.getPackageManager().resolveActivity(crop, 0));
        final CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Done is tapped on every poll until the crop screen finishes with its result.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "done" does nothing until the crop screen has loaded the picture in the background
                click(cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done));
                return cropper.isFinishing();
            }
        });
        // Handing the cropped result to the host completes the pick on the cover or edit screen.
        shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** No dialog is left on the screen (each upload's progress dialog is gone with its answer). */
    private static void noDialogShown() {
        // Every dialog shown so far is checked, and any still showing fails the test.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing());
        }
    }

    /** The pictures the server has stored. */
    private static int uploads() throws Exception {
        // uploadDir is private on the stub server, so it is read by reflection from the running
        // instance.
        java.lang.reflect.Field dir = server.StubServer.class.getDeclaredField("uploadDir");
        dir.setAccessible(true);
        // Pictures land in the userhead subfolder; File.list returns null while that folder does
        // not exist, which counts as zero.
        String[] files = new File((File) dir.get(TestSupport.server), "userhead").list();
        return files == null ? 0 : files.length;
    }

    private static File picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        // A blank 600×400 RGB PNG is enough for decoding and cropping, and each call writes a new
        // temp file.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Taps the named items of the open label / course dialog (once the server's list has come). */
    private static View tapInDialog(final String... names) throws Exception {
        final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        final RecyclerView list = dialog.findViewById(R.id.recyclerView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll rebinds the adapter so items that have arrived become children; the
                // wait ends when every item has a child view.
                list.getAdapter().notifyDataSetChanged();
                return list.getChildCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount();
            }
        });
        // For each name, the last child whose text matches is clicked, which works only because
        // every item is laid out at once.
        for (String name : names) {
            View found = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView item = list.getChildAt(i).findViewById(R.id.textView);
                found = name.equals(item.getText().toString()) ? list.getChildAt(i) : found;
            }
            click(found);
        }
        // The decor view is returned so confirm and refuses can reach the dialog's confirm button.
        return dialog;
    }

    private static void confirm(View dialog) {
        click(dialog.findViewById(R.id.confirm));
        // After the confirm tap, the latest dialog must have closed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** The article the screen shows after publishing: the detail screen it starts, with the server's answer. */
    private static UserArticle shownArticle(final Activity from, Class<? extends Activity> detail) throws Exception {
        final Intent[] shown = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the poll gets the first
                // start not already taken by an earlier step.
                shown[0] = shadowOf(from).getNextStartedActivity();
                return shown[0] != null;
            }
        });
        assertEquals(detail.getName(), shown[0].getComponent().getClassName());
        // The publishing screen finishes as it opens the detail screen.
        assertTrue(from.isFinishing());
        // The detail screen receives the server's answer, so the image paths and blocks read here
        // are the stored ones.
        return (UserArticle) shown[0].getSerializableExtra("article");
    }
}
