/*
 * Robolectric tests of three screens. BannerActivity shows an activity's description; when the
 * server links content to the activity, it replaces the title with the content's theme and loads
 * the content's HTML into a WebView. VideoViewActivity's player starts preparing only after the
 * mobile network dialog is accepted, and it resets when the screen pauses. The third test checks
 * the star money introduction's text. The banner test seeds the server first, then opens its pages
 * through banner().
 */
package com.lanretro.vstar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The banner page, the video player and the star money introduction. */
@RunWith(RobolectricTestRunner.class)
public class BannerVideoStarMoneyTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void bannerPageShowsTheActivitysContentOrItsDescription() throws Exception {
        // Two activities are seeded, and only the second gets content, joined to it by a
        // contentactivityrelation row whose aid and cid are the two ids.
        long without = TestSupport.server.insert("activity", "{\"title\":\"六号空活动\",\"describes\":\"没有详情的活动\",\"status\":1,\"isTop\":0,\"isBanner\":0}");
        long withContent = TestSupport.server.insert("activity", "{\"title\":\"六号活动\",\"describes\":\"六号活动简介\",\"status\":1,\"isTop\":0,\"isBanner\":0}");
        long content = TestSupport.server.insert("activitycontent", "{\"themes\":\"六号活动详情\",\"content\":\"<p>报名从速</p>\"}");
        TestSupport.server.insert("contentactivityrelation", "{\"aid\":" + withContent + ",\"cid\":" + content + "}");
        Activity bare = banner(without, "没有详情的活动");
        final Activity banner = banner(withContent, "六号活动简介");
        // The title starts as the description passed in and changes only when the server's content
        // reply reaches the main looper.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "六号活动详情".equals(((TextView) banner.findViewById(R.id.activityTitle)).getText().toString());
            }
        });
        // The content HTML goes to the WebView through loadDataWithBaseURL, which the shadow
        // records.
        assertEquals("<p>报名从速</p>", shadowOf((WebView) banner.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        // the page without content (asked first) keeps the activity's description
        assertEquals("没有详情的活动", ((TextView) bare.findViewById(R.id.activityTitle)).getText().toString());
        // Null means this page never loaded any HTML.
        assertNull(shadowOf((WebView) bare.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void videoPlayerPlaysTheUrlAfterTheMobileNetworkTipAndStopsWhenLeft() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("uri", "http://127.0.0.1/v/show6.mp4");
        // setup() runs the activity to resumed, which puts the uri extra into the player and shows
        // the mobile network dialog.
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) controller.get().findViewById(R.id.videoPlayer);
        assertEquals("http://127.0.0.1/v/show6.mp4", player.url);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player leaves the normal state only after the dialog's confirm has run on the main
        // looper.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // Pausing the screen is expected to return the player to the normal state.
        controller.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void starMoneyIntroductionListsHowToGetAndUseStarMoney() {
        Activity intro = Robolectric.buildActivity(StarMoneyIntroduceActivity.class).setup().get();
        List<String> texts = TestSupport.texts(intro.getWindow().getDecorView());
        // The texts list is the failure message, so a mismatch shows what the screen did hold.
        assertTrue(texts.toString(), texts.contains("关于星币") && texts.contains("4：注册成功时获得200星币")
                && texts.contains("5：星币不可直接兑换人民币"));
    }

    /** The banner page as the home tab opens it: extra "activity", the activity the server listed. */
    private static Activity banner(long id, String describes) {
        // This is the app's own Activity entity, not android.app.Activity, hence the qualified
        // name. Only the id and description are set; the rest stays at its defaults.
        com.lanretro.vstar.entity.Activity activity = new com.lanretro.vstar.entity.Activity();
        activity.setId(id);
        activity.setDescribes(describes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class).putExtra("activity", activity);
        return Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
    }
}
