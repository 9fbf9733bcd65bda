package com.lib.jsmaster.sdk;

import android.view.View;

import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.lib.jsmaster.utils.TestDialog;

/**
 * Click handler that opens the test dialog for the given user. The float view reappears when the
 * dialog is dismissed.
 */
class JSMasterSDK$3$1 implements View.OnClickListener
{
  final JSMasterSDK$3 outer;
  final JSMasterGotUserInfo userInfo;

  JSMasterSDK$3$1(JSMasterSDK$3 outer, JSMasterGotUserInfo userInfo)
  {
    this.outer = outer;
    this.userInfo = userInfo;
  }

  @Override
  public void onClick(View view)
  {
    TestDialog.createDialog(this.outer.val$context, this.userInfo).setOnDismissListener2(new JSMasterSDK$3$1$1(this)).show();
  }
}
