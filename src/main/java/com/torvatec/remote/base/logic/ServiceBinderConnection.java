/*
 * ServiceConnection used by ServiceBinder. On connect, it unwraps the service from the
 * LocalBinder, stores it under the component's class name and, once every requested class is
 * present, fires the binder's connected callbacks. On disconnect, it only removes the entry.
 */
package com.torvatec.remote.base.logic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBinderConnection implements ServiceConnection {

	final ServiceBinder binder;

	ServiceBinderConnection(ServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		@SuppressWarnings("unchecked")
		LocalBinder<BoundService<?>> localBinder = (LocalBinder<BoundService<?>>) service;
		BoundService<?> boundService = localBinder.getService();

		String serviceClass = name.getClassName();

		this.binder.connectedServices.put(serviceClass, boundService);

		if (this.binder.isAllConnected()) {
			this.binder.notifyConnected();
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// No callbacks run here, and a later reconnect puts the entry back.
		binder.connectedServices.remove(name.getClassName());
	}

}
