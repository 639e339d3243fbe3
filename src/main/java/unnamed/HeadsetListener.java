/*
 * A single int mode carries both states; no other values are defined here.
 */
package unnamed;

/**
 * 耳机插拔的回调：mode 1 插入耳机，0 拔出
 */
public interface HeadsetListener {

    void setMode(int mode);
}
