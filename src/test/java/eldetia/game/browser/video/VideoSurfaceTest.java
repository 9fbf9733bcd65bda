/*
 * Tests VideoSurface in a Robolectric activity. Creating it adds one view to the given layout, and
 * dispose removes it. When the texture becomes available, the listeners run with the surface
 * already set, and a frame is marked ready. captureFrame clears that mark and returns a bitmap of
 * the current screenWidth and screenHeight.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.widget.AbsoluteLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceTest {

    @Test
    public void playerDrawsIntoTheSurfaceThatListenersAreToldOf() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        activity.setContentView(layout);
        VideoSurface video = new VideoSurface(activity, layout);
        int[] created = {0};
        video.addListener(() -> {
            // Checked inside the listener, so the surface must already exist when listeners are
            // told.
            assertNotNull(video.getSurface());
            created[0]++;
        });
        assertEquals(1, layout.getChildCount());

        // Android: the texture becomes available
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), video.screenWidth, video.screenHeight);
        assertEquals(1, created[0]);
        assertTrue(video.isFrameReady());
        Bitmap frame = video.captureFrame();
        assertFalse(video.isFrameReady());
        assertEquals(video.screenWidth, frame.getWidth());
        assertEquals(video.screenHeight, frame.getHeight());

        video.setScreenWidth(320);
        video.setScreenHeight(240);
        // Each capture follows the latest setters, here 320 by 240.
        assertEquals(320, video.captureFrame().getWidth());
        assertEquals(240, video.captureFrame().getHeight());

        video.dispose();
        assertEquals(0, layout.getChildCount());
    }
}
