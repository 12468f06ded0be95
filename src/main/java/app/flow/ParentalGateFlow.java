package app.flow;

import android.app.Activity;

import app.core.parental.ParentalGate;

/**
 * The flow that takes the user through the parental gate (after sign-in, or once the parent's email
 * is known). Which screen asks the question belongs to the gate's own task.
 */
public class ParentalGateFlow implements ParentalGate {
    public boolean started;

    public void start() {
        started = true;
    }

    public void start(Activity activity) {
        start();
    }
}
