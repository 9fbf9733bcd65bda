/* Replacement for the JSMaster base SDK, which no registry serves: the answer of the pay switch. */
package com.jsgame.master.callback;

public interface JSMasterTriggerCallBack {
    /** 2 lets the order through to the channel. */
    void onFinish(int code);
}
