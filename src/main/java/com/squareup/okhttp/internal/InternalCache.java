package com.squareup.okhttp.internal;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.CacheRequest;
import com.squareup.okhttp.internal.http.CacheStrategy;

import java.io.IOException;

/**
 * OkHttp's internal cache interface.
 */
public interface InternalCache {

  /**
   * Failures reading the cache surface as IOException rather than being hidden.
   */
  Response get(Request request) throws IOException;

  /**
   * May also throw IOException, so callers must be ready for storage failures while writing.
   */
  CacheRequest put(Response response) throws IOException;

  /**
   * Remove any cache entries for the supplied {@code request}.
   */
  void remove(Request request) throws IOException;

  /**
   * Handles a conditional request hit by updating the stored cache response with the headers from
   * {@code network}.
   */
  void update(Response cached, Response network) throws IOException;

  /** Track a conditional GET that was satisfied by this cache. */
  void trackConditionalCacheHit();

  /** Track an HTTP response being satisfied by this cache. */
  void trackResponse(CacheStrategy cacheStrategy);
}
