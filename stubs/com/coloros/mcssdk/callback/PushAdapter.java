package com.coloros.mcssdk.callback;

/**
 * Stand-in for OPPO's push callback adapter: the base its callbacks extend.
 */
public abstract class PushAdapter implements PushCallback {
}
