// Stand-in for the report SDK's preset data (the SDK is not served by any registry): the app only
// creates it to hand it to InfocSDK.init.
package com.cm.base.infoc.bean;

import android.content.Context;

public class PresetData {

    public PresetData(Context context) {
    }
}
