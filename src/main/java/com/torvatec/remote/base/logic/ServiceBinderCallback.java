package com.torvatec.remote.base.logic;

/**
 * This interface describes reactions on connecting to or disconnecting from service(s).
 * 
 * @see ServiceBinder
 */
public interface ServiceBinderCallback {
  
  /**
   * This method is triggered when all desired connections have been established, or when the
   * binder is unbound.
   * 
   * @param binder The reference to the binder used.
   */
  void onBinderReady(ServiceBinder binder);
  
}
