/*
 * Robolectric tests for AnimatorCompat that start an animation and read back what its listeners
 * saw. One test lets the main looper run past the duration and checks the last int value and the
 * start and end callbacks. The other cancels a float animation at once and checks that cancel
 * comes before end. The anonymous listeners append to lists held by each test, so a test can
 * assert the order of calls.
 */
package unnamed;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnimatorCompatTest {

    @Test
    public void drivesAnIntAnimationToItsEnd() {
        final AnimatorCompat animator = new AnimatorCompat();
        final List<Integer> values = new ArrayList<Integer>();
        final List<String> events = new ArrayList<String>();
        animator.setIntValues(0, 10);
        animator.setDuration(200);
        animator.setUpdateListener(new AnimatorCompat.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(AnimatorCompat animation) {
                values.add(animation.getAnimatedIntValue());
            }
        });
        animator.setListener(new AnimatorCompat.AnimatorListener() {
            @Override
            public void onAnimationStart(AnimatorCompat animation) {
                events.add("start");
            }

            @Override
            public void onAnimationEnd(AnimatorCompat animation) {
                events.add("end");
            }

            @Override
            public void onAnimationCancel(AnimatorCompat animation) {
                events.add("cancel");
            }
        });
        animator.start();
        // Moving the main looper's clock 500 ms ahead, past the 200 ms duration, runs every queued
        // frame, so the animation reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the last value is checked, because how many updates come before it depends on frame
        // timing. The last value must be the end value, 10.
        assertEquals(Integer.valueOf(10), values.get(values.size() - 1));
        assertEquals("[start, end]", events.toString());
    }

    @Test
    public void aCancelledFloatAnimationReportsCancelThenEnd() {
        AnimatorCompat animator = new AnimatorCompat();
        final List<String> events = new ArrayList<String>();
        animator.setFloatValues(0f, 1f);
        animator.setDuration(1000);
        animator.setListener(new AnimatorCompat.AnimatorListener() {
            @Override
            public void onAnimationStart(AnimatorCompat animation) {
                events.add("start");
            }

            @Override
            public void onAnimationEnd(AnimatorCompat animation) {
                events.add("end");
            }

            @Override
            public void onAnimationCancel(AnimatorCompat animation) {
                events.add("cancel");
            }
        });
        animator.start();
        // Right after start() and before the looper runs, the value is still the start value, 0.
        assertEquals(0f, animator.getAnimatedFloatValue(), 0f);
        animator.cancel();
        // The looper is never run here, so both cancel and end must be reported inside cancel()
        // itself, in that order.
        assertEquals("[start, cancel, end]", events.toString());
    }
}
