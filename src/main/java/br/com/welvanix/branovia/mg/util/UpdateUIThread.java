package br.com.welvanix.branovia.mg.util;

/**
 * A Runnable for a self-rescheduling UI refresh: subclasses put one pass in stoppableRun, which
 * posts the next one. run() starts (or restarts) the loop; stop() marks it stopped, and callers
 * also remove the pending posts from their Handler.
 */
public abstract class UpdateUIThread implements Runnable {

    private volatile boolean parado = false;

    public abstract void stoppableRun();

    @Override
    public void run() {
        parado = false;
        stoppableRun();
    }

    public void stop() {
        parado = true;
    }
}
