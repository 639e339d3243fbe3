/*
 * The three slots of the title bar: left, center and right.
 */
package com.mm.framework.titlebar.barHelper;

/**
 * The slot of the title bar an item sits in.
 */
public enum BarPosition {
    Left,
    Center,
    Right
}
