// Stand-in for Adjust's OAID plug-in (an ad-ID service, not served here). The OAID comes from a
// device's OAID provider service; this host has none, so every read fails.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    public static void readOaid(Context context) {
    }

    public static void getOaid(Context context, OnOaidReadListener listener) {
        listener.onFail("no OAID provider on this device");
    }
}
