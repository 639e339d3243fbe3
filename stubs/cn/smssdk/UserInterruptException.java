package cn.smssdk;

/**
 * Stand-in for the SMS SDK's exception for a request the user stopped.
 */
public class UserInterruptException extends Exception {
}
