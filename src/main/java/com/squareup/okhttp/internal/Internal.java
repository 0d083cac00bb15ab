/*
 * Declares operations on Connection, Headers, ConnectionPool and OkHttpClient as abstract methods,
 * so that implementation packages can reach them through one static object. Callers go through
 * instance; for example, ConnectionSpecSelector applies a chosen ConnectionSpec via
 * Internal.instance.apply. For that reason instance has to be assigned before any such call.
 */
package com.squareup.okhttp.internal;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.HttpStream;
import com.squareup.okhttp.internal.http.RouteException;

import java.io.IOException;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

/**
 * Escalate internal APIs in {@code com.squareup.okhttp} so they can be used from OkHttp's implementation
 * packages.
 */
public abstract class Internal {
    public static final Logger logger = Logger.getLogger(OkHttpClient.class.getName());

    /**
     * Starts out null and is not set in this class, so a concrete subclass must be stored here
     * first; until then, any call made through it throws NullPointerException.
     */
    public static Internal instance;

    public abstract HttpStream newStream(Connection connection, HttpEngine httpEngine)
            throws IOException;

    public abstract RouteDatabase routeDatabase(OkHttpClient client);

    public abstract void connectAndSetOwner(
            OkHttpClient client, Connection connection, HttpEngine httpEngine, Request request)
            throws RouteException;

    public abstract void setProtocol(Connection connection, Protocol protocol);

    public abstract void setOwner(Connection connection, Object owner) throws IOException;

    public abstract boolean isReadable(Connection pooled);

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void setCallEngine(Connection connection, HttpEngine httpEngine);

    public abstract int recycleCount(Connection connection);

    public abstract InternalCache internalCache(OkHttpClient client);

    public abstract Network network(OkHttpClient client);

    public abstract void put(ConnectionPool pool, Connection connection);

    /**
     * isFallback is the flag ConnectionSpecSelector passes, which becomes true once a connection
     * failure has been reported.
     */
    public abstract void apply(
            ConnectionSpec connectionSpec, SSLSocket socket, boolean isFallback);

    public abstract boolean isReused(Connection pooled);
}
