/*
 * Abstracts the surface a video player draws into. It covers frame capture, volume, rotation,
 * screen size and listeners for readiness.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * What a video player draws into.
 */
public interface RenderTarget {
    void dispose();

    void setRotation(int value);

    void addListener(RenderTargetListener listener);

    void setVolume(int value);

    boolean isFrameReady();

    Bitmap captureFrame();

    void setScreenWidth(int width);

    void setScreenHeight(int height);

    Surface getSurface();
}
