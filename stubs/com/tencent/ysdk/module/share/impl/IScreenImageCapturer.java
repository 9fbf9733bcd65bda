/* Stand-in for YSDK (Tencent's channel SDK, a sign-in and billing service): the game's screenshot source for sharing. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
