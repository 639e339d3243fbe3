package com.mm.michat.app;

import android.app.Application;
import android.content.Context;

import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthManager;

/**
 * The manifest's application: the app context, the server host and the state the screens share.
 */
public class MiChatApplication extends Application {

    /**
     * 服务器地址。A run points it at its backend with -Dmichat.host=http://127.0.0.1:PORT, or a
     * test sets it directly.
     */
    public static String HOST = System.getProperty("michat.host", "http://127.0.0.1:8700");

    public static String startFlag = "0";
    public static String goldName = "";
    public static String cryptoKey = "";
    public static boolean isLoginOk = false;
    public static boolean isScreenOn = true;
    public static boolean oneKeyInited = false;
    public static boolean phonePrefetched = false;
    public static List<String> hiMessages = new ArrayList<>();
    public static List<String> girlLabels = new ArrayList<>();
    public static List<String> boyLabels = new ArrayList<>();
    public static List<String> callUserList = new ArrayList<>();
    public static List<String> reportList = new ArrayList<>();

    private static MiChatApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The one-key sign-in SDK; OneKeyLoginManager prefetches only once it is set up.
        oneKeyInited = AuthManager.getInstance().init(this);
        TIMManager.getInstance().init(this);
    }

    public static MiChatApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static void setStartFlag(String flag) {
        startFlag = flag;
    }
}
