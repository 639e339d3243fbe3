/*
 * Hides the animator behind AnimatorImpl, whose only implementation here is ValueAnimatorWrapper.
 * Public calls pass straight to impl. The listener setters wrap the caller's listeners in
 * argument-less proxies, and each proxy calls back with this AnimatorCompat. So a listener can
 * read getAnimatedIntValue or getAnimatedFloatValue from the object it is given.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Public side of a value animation: creates the wrapper that does the work (ValueAnimatorWrapper)
 * and drives an int or float animation through it.
 */
public class AnimatorCompat {

    /**
     * The callback is called on each frame with the owning AnimatorCompat.
     */
    public interface AnimatorUpdateListener {
        void onAnimationUpdate(AnimatorCompat animator);
    }

    public interface AnimatorListener {
        void onAnimationStart(AnimatorCompat animator);

        void onAnimationEnd(AnimatorCompat animator);

        void onAnimationCancel(AnimatorCompat animator);
    }

    /**
     * These are the operations that a backing animator must supply. The proxy interfaces take no
     * arguments, so the backing animator never needs to know about AnimatorCompat.
     */
    abstract static class AnimatorImpl {
        interface UpdateListenerProxy {
            void onAnimationUpdate();
        }

        interface ListenerProxy {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        public abstract void start();

        public abstract boolean isRunning();

        public abstract void setInterpolator(Interpolator interpolator);

        public abstract void setUpdateListener(UpdateListenerProxy listener);

        public abstract void setListener(ListenerProxy listener);

        public abstract void setIntValues(int start, int end);

        public abstract int getAnimatedIntValue();

        public abstract void setFloatValues(float start, float end);

        public abstract float getAnimatedFloatValue();

        public abstract void setDuration(long duration);

        public abstract void cancel();

        public abstract float getAnimatedFraction();

        public abstract void end();

        public abstract long getDuration();
    }

    /**
     * One backing animator is created per AnimatorCompat and lives as long as it does.
     */
    private final AnimatorImpl impl = new ValueAnimatorWrapper();

    public void start() {
        impl.start();
    }

    public void setUpdateListener(final AnimatorUpdateListener listener) {
        impl.setUpdateListener(new AnimatorImpl.UpdateListenerProxy() {
            @Override
            public void onAnimationUpdate() {
                // AnimatorCompat.this is the outer object, not the proxy, so the listener receives
                // the animator it was set on.
                listener.onAnimationUpdate(AnimatorCompat.this);
            }
        });
    }

    public void setListener(final AnimatorListener listener) {
        impl.setListener(new AnimatorImpl.ListenerProxy() {
            @Override
            public void onAnimationStart() {
                listener.onAnimationStart(AnimatorCompat.this);
            }

            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd(AnimatorCompat.this);
            }

            @Override
            public void onAnimationCancel() {
                listener.onAnimationCancel(AnimatorCompat.this);
            }
        });
    }

    /**
     * Set the values before start, and read back the matching type. Int values pair with
     * getAnimatedIntValue, and float values pair with getAnimatedFloatValue.
     */
    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    public int getAnimatedIntValue() {
        return impl.getAnimatedIntValue();
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public float getAnimatedFloatValue() {
        return impl.getAnimatedFloatValue();
    }

    public void setDuration(long duration) {
        impl.setDuration(duration);
    }

    public void cancel() {
        impl.cancel();
    }
}
