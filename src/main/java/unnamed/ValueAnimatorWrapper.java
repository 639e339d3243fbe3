/*
 * Implements AnimatorCompat.AnimatorImpl on top of a single platform ValueAnimator, available from
 * API 12. Every method forwards to that animator, and the listener setters wrap the caller's proxy
 * objects in platform listeners so callers never see ValueAnimator or Animator types. Values must
 * be set with setIntValues or setFloatValues and read back with the matching getter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.support.annotation.RequiresApi;
import android.view.animation.Interpolator;

@TargetApi(12)
@RequiresApi(12)
class ValueAnimatorWrapper extends AnimatorCompat.AnimatorImpl {

  private final ValueAnimator animator = new ValueAnimator();

  @Override
  public void start() {
    animator.start();
  }

  @Override
  public boolean isRunning() {
    return animator.isRunning();
  }

  @Override
  public void setInterpolator(Interpolator interpolator) {
    animator.setInterpolator(interpolator);
  }

  @Override
  public void setUpdateListener(final UpdateListenerProxy listener) {
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        listener.onAnimationUpdate();
      }
    });
  }

  @Override
  public void setListener(final ListenerProxy listener) {
    animator.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationStart(Animator animation) {
        listener.onAnimationStart();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel();
      }
    });
  }

  @Override
  public void setIntValues(int start, int end) {
    animator.setIntValues(start, end);
  }

  @Override
  public int getAnimatedIntValue() {
    // Casts the boxed animated value, which throws ClassCastException if float values were set
    // instead.
    return (Integer) animator.getAnimatedValue();
  }

  @Override
  public void setFloatValues(float start, float end) {
    animator.setFloatValues(start, end);
  }

  @Override
  public float getAnimatedFloatValue() {
    return (Float) animator.getAnimatedValue();
  }

  @Override
  public void setDuration(long duration) {
    animator.setDuration(duration);
  }

  @Override
  public void cancel() {
    animator.cancel();
  }

  @Override
  public float getAnimatedFraction() {
    return animator.getAnimatedFraction();
  }

  @Override
  public void end() {
    animator.end();
  }

  @Override
  public long getDuration() {
    return animator.getDuration();
  }
}
