package com.vivo.push;

/**
 * Stand-in for vivo's push action callback: told the state a push switch ended in (0 = done).
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}
