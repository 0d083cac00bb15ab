package com.torvatec.remote.base.logic;

import android.app.Service;

/**
 * This interface enables binding Android services readily via {@link ServiceBinder
 * ServiceBinder}.
 * <p>
 * It is a marker interface; there are no requirements.
 * 
 * @see ServiceBinder
 */
public interface BoundService<T extends Service> {
}
