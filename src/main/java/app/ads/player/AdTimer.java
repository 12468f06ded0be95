/*
 * Counts down remainingMillis with a one-second CountDownTimer. pause cancels and drops the timer
 * but keeps the remaining time, so play resumes from there.
 */
package app.ads.player;

import android.os.CountDownTimer;

/**
 * Plays an ad that has no media for a set time; onFinish runs when the time is up.
 */
public abstract class AdTimer implements AdPlayback {
    public CountDownTimer countDownTimer;
    public long remainingMillis;
    public long totalMillis;
    public Runnable onFinish;

    public void start(long millis) {
        // Cancelling first lets start restart a running timer, since play ignores calls while a
        // timer exists.
        pause();
        totalMillis = remainingMillis = millis;
        play();
    }

    @Override
    public void play() {
        // play does nothing while running or once nothing remains, so a finished timer needs start
        // again.
        if (countDownTimer != null || remainingMillis <= 0L) {
            return;
        }
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                remainingMillis = 0L;
                // The timer is cleared before onFinish runs, so the callback can call start again.
                countDownTimer = null;
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        }.start();
    }

    @Override
    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return countDownTimer != null;
    }

    @Override
    public int getPositionSeconds() {
        // Example: start(15000) with 9000 left gives (15000 - 9000) / 1000 = 6. Integer division
        // rounds down.
        return (int) ((totalMillis - remainingMillis) / 1000L);
    }
}
