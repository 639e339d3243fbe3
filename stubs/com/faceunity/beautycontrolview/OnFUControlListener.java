package com.faceunity.beautycontrolview;

/**
 * Stand-in for the beauty kit's control listener: what the beauty panel drives.
 */
public interface OnFUControlListener {

    /**
     * The kit's listener has many more callbacks; this stub keeps only this one.
     */
    void onBlurLevelSelected(float level);
}
