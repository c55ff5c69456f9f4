/*
 * Template for a lazily started worker thread that sleeps between bursts of work. Subclasses
 * implement runJob, and callers wake the worker with resume(); the first resume creates and starts
 * the Thread. run() loops calling runJob, and the wakeRequested flag, cleared before each job and
 * set by resume, keeps the thread from pausing when work arrives mid-job. close() sets stopped and
 * wakes the thread, so it leaves the loop and runs one final job.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import static com.draratro.nfx.app.sfrc.util.AppLogger.debug;
import static com.draratro.nfx.app.sfrc.util.AppLogger.logException;

/**
 * Worker Thread Template
 */

public abstract class ThreadManager implements Runnable {

    public final String threadName;
    /**
     * Set by resume. If it is still false after runJob, the loop pauses.
     */
    public boolean wakeRequested;


    public boolean stopped = false;
    public boolean paused = false;
    public boolean started = false;



    public ThreadManager(final String name) {
        this.threadName = name;
        wakeRequested = false;
    }


    /**
     * Override with the specific work for this job
     */
    public abstract void runJob();

    public void close() {
        debug(this, "ThreadManager::close Thread " + threadName + " close");
        stopped = true;
        resume();
    }


    /**
     * Synchronized like the pause checks in run, so notifyAll reaches a thread blocked in wait().
     */
    public final synchronized void resume() {
        if (!started) {
            debug(this, "ThreadManager::resume Thread " + threadName + " started");
            new Thread(this, threadName).start();
            started = true;
        }

        debug(this, "ThreadManager::resume Thread " + threadName + " resume");
        wakeRequested = true;
        paused = false;
        notifyAll();
    }

    @Override
    public final void run() {
        try {
            while (!stopped) {

                synchronized (this) {
                    // An interrupt while waiting ends run through the catch below, skipping the
                    // final runJob.
                    while (paused) {
                        wait();
                    }
                }
                debug(this, "ThreadManager::run Thread " + threadName + " run");

                this.wakeRequested = false;

                runJob();

                synchronized (this) {
                    if (!this.wakeRequested) {
                        debug(this, "ThreadManager::suspend Thread " + threadName + " suspend");
                        paused = true;
                    }
                }

            }

            // One last pass after stopping drains work queued before close.
            runJob();
            debug(this, "ThreadManager::run Thread " + threadName + " final job");
        } catch (InterruptedException e) {
            logException(e);
        }
    }

}
