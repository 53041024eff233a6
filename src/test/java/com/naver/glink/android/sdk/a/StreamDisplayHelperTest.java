/*
 * Checks StreamDisplayHelper.startMirroring against a MediaProjection. When no presentation
 * display exists, it is expected to create one named "plug-live-stream-unity"; when one exists, to
 * use it; and when called again with the same projection, to replace the display it made so that
 * only one remains. The projection is built on a dynamic proxy of IMediaProjection, and displays
 * are counted through DisplayManager's presentation category.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Looper;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StreamDisplayHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DisplayManager displays = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

    private MediaProjection projection() {
        // The proxy answers every boolean method with true, every int method with 0 and every
        // other method with null, so MediaProjection can call into it without a real system
        // service.
        IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        MediaProjection projection = new MediaProjection(context, impl, displays);
        // the SDK's caller registers its callback before handing the projection in
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        return projection;
    }

    private Display[] presentationDisplays() {
        // Only displays created with the presentation flag fall into this category, so the count
        // ignores the built-in display.
        return displays.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
    }

    @Test
    public void mirroringCreatesAPresentationDisplayWhenThereIsNone() {
        // The test expects isUnityPresent to report true here before it checks the mirroring.
        assertTrue(StreamDisplayHelper.isUnityPresent());
        assertEquals(0, presentationDisplays().length);

        assertTrue(StreamDisplayHelper.startMirroring(context, projection(), 320));

        assertEquals(1, presentationDisplays().length);
        assertEquals("plug-live-stream-unity", presentationDisplays()[0].getName());
    }

    @Test
    public void mirroringUsesAnExistingPresentationDisplay() {
        // A 1920x1080 virtual display at density 320, with the presentation flag and no surface,
        // stands for a display that is already there.
        displays.createVirtualDisplay("tv", 1920, 1080, 320, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

        assertTrue(StreamDisplayHelper.startMirroring(context, projection(), 320));

        assertEquals(1, presentationDisplays().length);
        // The existing display is reused rather than a second one being added.
        assertEquals("tv", presentationDisplays()[0].getName());
    }

    @Test
    public void mirroringAgainReplacesTheDisplayItMadeBefore() {
        MediaProjection projection = projection();
        assertTrue(StreamDisplayHelper.startMirroring(context, projection, 320));
        assertTrue(StreamDisplayHelper.startMirroring(context, projection, 320));

        // Runs main-looper work queued within 100 ms, so whatever the second call posted has run
        // before the displays are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, presentationDisplays().length);
        assertEquals("plug-live-stream-unity", presentationDisplays()[0].getName());
    }
}
