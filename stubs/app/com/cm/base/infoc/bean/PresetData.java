// Stand-in for the report SDK's preset data (the SDK is not served by any registry): it only keeps
// the context that InfocSDK.init is handed.
package com.cm.base.infoc.bean;

import android.content.Context;

public class PresetData {

    private final Context context;

    public PresetData(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
