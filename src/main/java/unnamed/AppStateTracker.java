/*
 * Counts started activities through the lifecycle callbacks and reports the app as in the
 * foreground while the count is above zero. The count only moves once this object is registered
 * with the Application. Only the started and stopped callbacks do any work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用是否在前台：有已启动的页面即在前台
 */
public class AppStateTracker implements Application.ActivityLifecycleCallbacks {

    private static final AppStateTracker instance = new AppStateTracker();
    /**
     * When switching activities, the new one starts before the old one stops. For example, with A
     * started the count is 1, B starting makes it 2, and A stopping makes it 1. The app therefore
     * never reads as backgrounded in between.
     */
    private int startedCount = 0;

    public static AppStateTracker getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
