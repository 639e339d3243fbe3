/*
 * One callback for every panel action, told apart by the OperationType.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

/**
 * 通话控制面板的操作回调
 */
public interface OnControlListener {

    void onControl(OperationType type);
}
