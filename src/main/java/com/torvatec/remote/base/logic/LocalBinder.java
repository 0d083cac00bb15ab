package com.torvatec.remote.base.logic;

import android.os.Binder;

/**
 * This is a generic binder class for {@link BoundService}.
 * 
 * @see BoundService
 */
public class LocalBinder<T> extends Binder {

	/**
	 * Handed to clients as is, so binding through this only works within one process.
	 */
	private final T service;

	public LocalBinder(T service) {
		this.service = service;
	}

	public T getService() {
		return service;
	}

}
