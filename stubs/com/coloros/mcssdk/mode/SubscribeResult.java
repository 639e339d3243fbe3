package com.coloros.mcssdk.mode;

/**
 * Stand-in for one item (tag or alias) of OPPO's push callback lists.
 */
public class SubscribeResult {
}
