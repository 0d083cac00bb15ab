package de.torvatec.android.remote.communication.common;

import android.content.Context;

import de.torvatec.android.remote.communication.util.ErrorNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A communication with registered listeners of one type. Its errors reach every listener's onError
 * on the main thread.
 */
public abstract class ListenerHttpCommunication<T extends CommunicationCallback> extends SslBaseHttpCommunication {

    /** Copy-on-write, so listeners may come and go while callbacks run. */
    public final List<T> listeners = new CopyOnWriteArrayList<T>();

    protected ListenerHttpCommunication(Context context) {
        super(context);
    }

    /**
     * Null and a listener already registered are ignored.
     */
    public void registerListener(T listener) {
        if (listener != null && !containsListener(this.listeners, listener)) {
            this.listeners.add(listener);
        }
    }

    public void unregisterListener(T listener) {
        this.listeners.remove(listener);
    }

    @Override
    protected void notifyError(CommunicationError error) {
        onError(error);
        for (T listener : this.listeners) {
            ErrorNotifier.post(getHandler(), listener, error);
        }
    }
}
