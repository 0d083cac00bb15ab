package com.torvatec.remote.base.logic;

import android.content.Context;

import de.torvatec.android.common.util.L;

/**
 * Default handler for uncaught exceptions: writes the crash to the app log, then hands it to the
 * handler that was the default before, so the platform's crash handling still runs.
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * @param context
     *            the application (the log file is set up by L itself)
     * @param previousHandler
     *            the former default handler, may be null
     */
    public AppUncaughtExceptionHandler(Context context, Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        L.error("AppUncaughtExceptionHandler", "Uncaught exception in thread " + thread.getName());
        L.errorWithTrace(throwable);

        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // Without a previous handler nobody ends the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
