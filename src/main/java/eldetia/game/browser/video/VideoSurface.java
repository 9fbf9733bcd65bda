/*
 * Provides a TextureView-backed render target whose frames can be copied into a reusable bitmap.
 * Construction sizes the bitmap to the display and posts surface setup to the UI thread. When the
 * texture becomes available, a Surface is wrapped around it and each registered listener is told
 * the target exists. Texture updates raise a frame-ready flag that captureFrame clears while
 * copying, so callers can poll isFrameReady before each capture.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoSurface implements TextureView.SurfaceTextureListener, RenderTarget {
    private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
    AbsoluteLayout layout = null;
    Context context;
    TextureView textureView;
    Surface surface;
    int screenWidth;
    int screenHeight;
    private boolean frameReady;
    Bitmap bitmap;
    public VideoSurface(Context context, AbsoluteLayout layout) {
        this.context = context;
        this.layout = layout;
        this.frameReady = false;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 display gives a bitmap of about
        // 8.3 MB, which captureFrame reuses for every copy.
        this.bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        ((Activity) this.context).runOnUiThread(new SurfaceSetup(this, this));
    }

    @Override
    public final void dispose() {
        Log.i("LayaVideo", "[Debug][Video] dispose");
        ((Activity) this.context).runOnUiThread(new SurfaceRelease(this));
    }

    @Override
    public final void setRotation(int value) {
    }

    @Override
    public final void addListener(RenderTargetListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void setVolume(int value) {
    }

    @Override
    public final boolean isFrameReady() {
        return this.frameReady;
    }


    @Override
    public final Bitmap captureFrame() {
        // The flag is cleared before copying, so it turns true again only on the next texture
        // update or availability callback.
        this.frameReady = false;
        this.textureView.getBitmap(bitmap);
        return bitmap;
    }

    @Override
    public final void setScreenWidth(int width) {
        // Each changed dimension allocates a new bitmap, so changing width 1080 to 720 with height
        // 1920 yields a 720 by 1920 bitmap; changing both dimensions allocates twice.
        if (this.screenWidth != width) {
            this.screenWidth = width;
            this.bitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public final void setScreenHeight(int height) {
        if (this.screenHeight != height) {
            this.screenHeight = height;
            this.bitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_8888);
        }
    }
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        this.surface = new Surface(texture);
        this.frameReady = true;

        // Listeners run after the Surface and flag are set, so a listener may call getSurface or
        // captureFrame from onRenderTargetCreated.
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onRenderTargetCreated();
        }
    }
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself, leaving its
        // release to other code.
        return false;
    }
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        this.frameReady = true;
    }
    @Override
    public final Surface getSurface() {
        return this.surface;
    }

}
