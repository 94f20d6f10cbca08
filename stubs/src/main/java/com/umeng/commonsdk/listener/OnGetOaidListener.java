package com.umeng.commonsdk.listener;

/** Stand-in for the analytics/device-id SDK's OAID callback (see UMConfigure). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
