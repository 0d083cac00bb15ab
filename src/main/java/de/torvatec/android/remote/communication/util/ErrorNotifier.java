/*
 * Wraps one error and its listener in a Runnable, so that post can queue the onError call on the
 * thread of the handler's looper instead of running it on the caller's thread.
 */
package de.torvatec.android.remote.communication.util;

import android.os.Handler;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.communication.common.CommunicationError;

/**
 * Delivers one error to one listener on the handler's thread.
 */
public class ErrorNotifier implements Runnable {

    final CommunicationCallback listener;
    final CommunicationError error;

    ErrorNotifier(CommunicationCallback listener, CommunicationError error) {
        this.listener = listener;
        this.error = error;
    }

    /**
     * The constructor is package-private, so code outside this package creates these tasks only
     * through post.
     */
    public static void post(Handler handler, CommunicationCallback listener, CommunicationError error) {
        handler.post(new ErrorNotifier(listener, error));
    }

    @Override
    public void run() {
        this.listener.onError(this.error);
    }
}
