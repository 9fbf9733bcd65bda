package com.lib.jsmaster.sdk;

import android.os.Bundle;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterGotPayInfo;

/**
 * Order-request callback. On success it passes only the order id to the pay callback, in a Bundle
 * under "key_order_id". On failure it forwards the error unchanged.
 */
class JSMasterSDK$4$1
  implements JSMasterCallBack<JSMasterGotPayInfo>
{
  final JSMasterSDK$4 outer;

  JSMasterSDK$4$1(JSMasterSDK$4 outer)
  {
    this.outer = outer;
  }

  @Override
  public void onSuccess(JSMasterGotPayInfo csMasterGotPayInfo)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("key_order_id", csMasterGotPayInfo.getOrderId());
    this.outer.val$masterPayCallBack.onSuccess(localBundle);
  }

  @Override
  public void onFailed(JSMasterErrorInfo masterErrorInfo)
  {
    this.outer.val$masterPayCallBack.onFailed(masterErrorInfo);
  }
}
