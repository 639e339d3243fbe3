package com.tencent.qalsdk.service;

import android.content.Context;

/**
 * Stand-in for the IM SDK's QalService: only the static application context that the SDK keeps
 * and the app reads resources through. The IM stand-in's initialisation sets it.
 */
public class QalService {
    public static Context context;
}
