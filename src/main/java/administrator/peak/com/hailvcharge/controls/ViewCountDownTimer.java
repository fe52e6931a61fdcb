/*
 * Wraps one Android CountDownTimer built in the constructor and forwards its ticks to the abstract
 * hooks, together with the bound view. The view is the only shared state, and it is toggled around
 * the start, finish and reset hooks.
 */
package administrator.peak.com.hailvcharge.controls;

import android.os.CountDownTimer;
import android.view.View;

/**
 * A countdown bound to a view: the view is disabled while it runs and enabled again when it
 * finishes or is reset; subclasses show the ticks on it.
 */
public abstract class ViewCountDownTimer {
    private final View view;
    private final CountDownTimer timer;

    public ViewCountDownTimer(long millisInFuture, long countDownInterval, View view) {
        this.view = view;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                onTimerTick(millisUntilFinished, ViewCountDownTimer.this.view);
            }

            @Override
            public void onFinish() {
                // The view is re-enabled before the subclass hook runs, so the hook can still
                // change its state.
                ViewCountDownTimer.this.view.setEnabled(true);
                onTimerFinish(ViewCountDownTimer.this.view);
            }
        };
    }

    public void startTimer() {
        view.setEnabled(false);
        timer.start();
    }

    public void resetTimer() {
        timer.cancel();
        view.setEnabled(true);
        onTimerReset(view);
    }

    /**
     * Unlike resetTimer, this leaves the view alone and calls no hook, so a view disabled by
     * startTimer stays disabled.
     */
    public void cancelTimer() {
        timer.cancel();
    }

    public abstract void onTimerTick(long millisUntilFinished, View view);

    public abstract void onTimerFinish(View view);

    public abstract void onTimerReset(View view);
}
