package unnamed;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

/**
 * Opens the guide, home and setup screens.
 */
public class GuideLauncher {

    /**
     * 长时间通话后提示关注对方
     */
    public static void showFollowGuide(String userId) {
        ToastUtil.showToast(MiChatApplication.getContext().getString(R.string.call_follow_guide));
    }
}
