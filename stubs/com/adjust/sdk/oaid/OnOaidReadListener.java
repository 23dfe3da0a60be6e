// Stand-in for Adjust's OAID plug-in (an ad-ID service, not served here).
package com.adjust.sdk.oaid;

public interface OnOaidReadListener {
    void onOaidRead(String oaid);

    void onFail(String error);
}
