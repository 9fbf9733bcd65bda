/* Replacement for the JSMaster base SDK, which no registry serves: the result callback. */
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {
    void onSuccess(T t);

    void onFailed(JSMasterErrorInfo errorInfo);
}
