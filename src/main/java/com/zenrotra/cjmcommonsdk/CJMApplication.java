/*
 * Application subclass whose onCreate builds one SdkApplicationImpl, then calls its Csj, Umeng and
 * Torvanix initialisers, in that order, each time the process starts.
 */
package com.zenrotra.cjmcommonsdk;

import android.app.Application;

import com.zenrotra.cjmcommonsdk.impl.SdkApplicationImpl;
import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;

public class CJMApplication extends Application {

    private SdkApplicationService applicationImpl;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationImpl = new SdkApplicationImpl();
        applicationImpl.initCsj(this);
        applicationImpl.initUmeng(this, 0, "");
        applicationImpl.initTorvanix(this);
    }
}
