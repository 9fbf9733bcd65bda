/*
 * Reads VideoSurface's package-visible fields directly. The null check covers a release that
 * happens before any surface was created.
 */
package eldetia.game.browser.video;

/**
 * Run on the UI thread: takes the TextureView out of the layout and releases the surface.
 */
final class SurfaceRelease implements Runnable {
    private final VideoSurface videoSurface;

    SurfaceRelease(VideoSurface videoSurface) {
        this.videoSurface = videoSurface;
    }

    @Override
    public final void run() {
        videoSurface.layout.removeView(videoSurface.textureView);
        if (videoSurface.surface != null) {
            videoSurface.surface.release();
        }
    }
}
