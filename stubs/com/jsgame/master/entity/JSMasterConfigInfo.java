/* Replacement for the JSMaster base SDK, which no registry serves: the SDK's config, read from the manifest's meta-data. */
package com.jsgame.master.entity;

import java.util.Map;

public class JSMasterConfigInfo {
    private final Map<String, String> sdkConfigMap;

    public JSMasterConfigInfo(Map<String, String> sdkConfigMap) {
        this.sdkConfigMap = sdkConfigMap;
    }

    public Map<String, String> getSdkConfigMap() { return sdkConfigMap; }
}
