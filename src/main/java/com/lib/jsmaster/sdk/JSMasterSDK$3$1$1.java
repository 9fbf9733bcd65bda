package com.lib.jsmaster.sdk;

import android.content.DialogInterface;

import com.lib.jsmaster.utils.FloatView;

/**
 * Dismiss listener that shows the float view again, using the context captured by the enclosing
 * handler.
 */
class JSMasterSDK$3$1$1 implements DialogInterface.OnDismissListener
{
  final JSMasterSDK$3$1 clickListener;

  JSMasterSDK$3$1$1(JSMasterSDK$3$1 clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    FloatView.getInstance(this.clickListener.outer.val$context).showFloat();
  }
}
