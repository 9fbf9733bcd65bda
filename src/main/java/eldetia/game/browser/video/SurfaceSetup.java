/*
 * Creates the TextureView on the UI thread and stores it back into VideoSurface, from where
 * SurfaceRelease later removes it. The listener passed in receives the texture's surface events.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Run on the UI thread: puts a TextureView of the screen size into the surface's layout.
 */
final class SurfaceSetup implements Runnable {
    private final VideoSurface videoSurface;
    private final TextureView.SurfaceTextureListener listener;

    SurfaceSetup(VideoSurface videoSurface, TextureView.SurfaceTextureListener listener) {
        this.videoSurface = videoSurface;
        this.listener = listener;
    }

    @Override
    public final void run() {
        TextureView textureView = new TextureView(videoSurface.context);
        textureView.setSurfaceTextureListener(listener);
        // The view sits at the layout's top-left corner, sized by the screenWidth and screenHeight
        // stored on VideoSurface, so both must be set before this runs.
        videoSurface.layout.addView(textureView, new AbsoluteLayout.LayoutParams(videoSurface.screenWidth, videoSurface.screenHeight, 0, 0));
        videoSurface.textureView = textureView;
    }
}
