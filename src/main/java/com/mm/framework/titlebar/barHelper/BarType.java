/*
 * Names the five item kinds that a title bar item can take.
 */
package com.mm.framework.titlebar.barHelper;

/**
 * The kind of a title bar item; BarViewFactory picks the view class by it.
 */
public enum BarType {
    TTextView,
    TBackText,
    TImageView,
    TCustomView,
    TMainSubText
}
