/*
 * Callback interface for render-target readiness.
 */
package eldetia.game.browser.video;

public interface RenderTargetListener {
    /** The render target's surface is ready for drawing. */
    void onRenderTargetCreated();
}
