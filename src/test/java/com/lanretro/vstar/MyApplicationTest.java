/*
 * Checks under Robolectric that the manifest's application is MyApplication, that it registers
 * itself as the static app context, and that it has initialised the image loader by the time the
 * test runs.
 */
package com.lanretro.vstar;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestApplicationIsCreated() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getAppContext());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
