/*
 * Binds a Context to one or more BoundService classes as soon as it is constructed, and records
 * connected services by class name. Callbacks given to whenConnected run once every requested
 * service is connected, or immediately if that is already true, and are then cleared.
 * whenDisconnected callbacks run once, on unbind. ServiceBinderConnection fills connectedServices
 * and triggers notifyConnected. After unbind, every method that calls checkActive throws
 * IllegalStateException.
 */
package com.torvatec.remote.base.logic;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ServiceBinder {

    /**
     * A single connection serves every binding, so one unbindService call releases them all.
     */
    private final ServiceConnection serviceConnection = new ServiceBinderConnection(this);

    /**
     * A set, so duplicates collapse: bind(ctx, A.class, A.class) binds once and waits for one
     * connection.
     */
    private final Set<Class<? extends BoundService<?>>> boundServiceClasses =
            new HashSet<Class<? extends BoundService<?>>>();

    /**
     * Keyed by the ComponentName class name; written and pruned by ServiceBinderConnection.
     */
    final Map<String, BoundService<?>> connectedServices = new HashMap<String, BoundService<?>>();

    private Set<ServiceBinderCallback> connectedCallbacks = new HashSet<ServiceBinderCallback>();

    private Set<ServiceBinderCallback> disconnectedCallbacks = new HashSet<ServiceBinderCallback>();

    private boolean active = true;

    private Context context;

    @SuppressWarnings("unchecked")
    private ServiceBinder(Context context, Class<? extends BoundService<?>>... classes) {

        // Without this check, an empty list would make isAllConnected true at once, since 0 equals
        // 0.
        if (classes.length == 0) {
            throw new IllegalArgumentException("No services given.");
        }

        this.context = context;

        boundServiceClasses.addAll(Arrays.asList(classes));

        for (Class<? extends BoundService<?>> boundServiceClass : boundServiceClasses) {
            // BIND_AUTO_CREATE creates the service if it is not already running.
            this.context.bindService(new Intent(this.context, boundServiceClass), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @SafeVarargs
    public static ServiceBinder bind(Context context, Class<? extends BoundService<?>>... classes) {
        return new ServiceBinder(context, classes);
    }

    public boolean isAllConnected() {
        checkActive();
        // Example: with two classes requested and one connected, 2 != 1 gives false; a disconnect
        // removes its entry and lowers the count again.
        return boundServiceClasses.size() == connectedServices.size();
    }

    public ServiceBinder addCallbacks(ServiceBinderCallback connectedCallback,
            ServiceBinderCallback disconnectedCallback) {
        whenConnected(connectedCallback);
        whenDisconnected(disconnectedCallback);
        return this;
    }

    public ServiceBinder whenConnected(ServiceBinderCallback callback) {

        // This uses the same lock as notifyConnected, so adding a callback cannot interleave with
        // a notification loop and its clear.
        synchronized (connectedCallbacks) {
            checkActive();
            connectedCallbacks.add(callback);

            // If everything is already connected, earlier callbacks were cleared on notification,
            // so in practice only this new callback runs.
            if (isAllConnected()) {
                notifyConnected();
            }
            return this;
        }

    }

    /**
     * These callbacks are not run on a service disconnect, only by unbind.
     */
    public ServiceBinder whenDisconnected(ServiceBinderCallback callback) {
        synchronized (disconnectedCallbacks) {
            checkActive();
            disconnectedCallbacks.add(callback);
            return this;
        }
    }

    public void unbind() {
        checkActive();
        // active is cleared before the callbacks run, so a callback that calls a guarded method
        // gets IllegalStateException; getService does no such check.
        active = false;
        notifyDisconnected();
        context.unbindService(serviceConnection);
        context = null;
        disconnectedCallbacks.clear();
    }

    /**
     * Package-private for ServiceBinderConnection. Clearing the set means a reconnect after a
     * disconnect does not rerun callbacks that already ran.
     */
    final void notifyConnected() {

        synchronized (connectedCallbacks) {
            for (ServiceBinderCallback callback : connectedCallbacks) {
                callback.onBinderReady(this);
            }
            connectedCallbacks.clear();
        }

    }

    /**
     * Disconnect callbacks also receive onBinderReady, as the callback interface describes.
     */
    private void notifyDisconnected() {

        synchronized (disconnectedCallbacks) {
            for (ServiceBinderCallback callback : disconnectedCallbacks) {
                callback.onBinderReady(this);
            }

            disconnectedCallbacks.clear();
        }

    }

    private void checkActive() {
        if (!active) {
            throw new IllegalStateException("ServiceBinder already disconnected.");
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BoundService<?>> T getService(Class<T> serviceClass) {
        // Returns null for a class that is not connected, or that has disconnected since.
        return (T) connectedServices.get(serviceClass.getName());
    }

}
