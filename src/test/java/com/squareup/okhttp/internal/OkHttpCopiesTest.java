package com.squareup.okhttp.internal;

import com.squareup.okhttp.Connection;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.TlsVersion;
import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.HttpStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ProtocolException;
import java.net.Socket;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import static org.junit.Assert.*;

/**
 * TLS spec selection with fallback, and AndroidPlatform's reflective socket hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpCopiesTest {

    static final List<Object> calls = new ArrayList<Object>();

    public static void tag(Socket s) {
        calls.add("tag");
    }

    public static void untag(Socket s) {
        calls.add("untag");
    }

    @Test
    public void selectsNextCompatibleSpecAndFallsBackOnlyOnHandshakeErrors() throws Exception {
        Internal.instance = new Internal() {
            public HttpStream newStream(Connection c, HttpEngine e) { return null; }
            public RouteDatabase routeDatabase(OkHttpClient c) { return null; }
            public void connectAndSetOwner(OkHttpClient c, Connection n, HttpEngine e, Request r) { }
            public void setProtocol(Connection c, Protocol p) { }
            public void setOwner(Connection c, Object o) { }
            public boolean isReadable(Connection c) { return false; }
            public void addLenient(Headers.Builder b, String l) { }
            public void setCallEngine(Connection c, HttpEngine e) { }
            public int recycleCount(Connection c) { return 0; }
            public InternalCache internalCache(OkHttpClient c) { return null; }
            public Network network(OkHttpClient c) { return null; }
            public void put(ConnectionPool p, Connection c) { }
            public boolean isReused(Connection c) { return false; }
            public void apply(ConnectionSpec spec, SSLSocket s, boolean isFallback) { calls.add(isFallback); }
        };
        ConnectionSpec tls10 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_0).build();
        ConnectionSpec copy = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(tls10, ConnectionSpec.MODERN_TLS, tls10, copy));
        FakeSocket socket = new FakeSocket();
        calls.clear();
        assertSame(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket(socket));
        SSLHandshakeException byCertificate = new SSLHandshakeException("pin");
        byCertificate.initCause(new CertificateException());
        assertFalse(selector.connectionFailed(byCertificate) || selector.connectionFailed(new ProtocolException()));
        assertTrue(selector.connectionFailed(new SSLHandshakeException("retry")));
        assertSame(copy, selector.configureSecureSocket(socket));
        assertFalse(selector.connectionFailed(new SSLHandshakeException("none left")));
        assertEquals(Arrays.asList(false, true), calls);
        try {
            selector.configureSecureSocket(socket);
            fail();
        } catch (UnknownServiceException expected) {
        }
    }

    @Test
    public void androidPlatformDrivesSocketHooks() throws Exception {
        AndroidPlatform platform = new AndroidPlatform(new OptionalMethod<Socket>(null, "setUseSessionTickets", boolean.class),
                new OptionalMethod<Socket>(null, "setHostname", String.class), getClass().getMethod("tag", Socket.class),
                getClass().getMethod("untag", Socket.class), new OptionalMethod<Socket>(byte[].class, "getAlpnSelectedProtocol"),
                new OptionalMethod<Socket>(null, "setAlpnProtocols", byte[].class));
        FakeSocket socket = new FakeSocket();
        platform.configureTlsExtensions(socket, "example.org", Arrays.asList(Protocol.HTTP_1_1));
        assertEquals("example.org true", socket.host + " " + socket.tickets);
        assertArrayEquals("\u0008http/1.1".getBytes(), socket.alpn);
        assertEquals("h2", platform.getSelectedProtocol(socket));
        FakeSocket unnamed = new FakeSocket();
        platform.configureTlsExtensions(unnamed, null, Arrays.asList(Protocol.HTTP_1_1));
        assertNull(unnamed.host);
        calls.clear();
        platform.tagSocket(socket);
        platform.untagSocket(socket);
        assertEquals(Arrays.asList("tag", "untag"), calls);
    }

    public static class FakeSocket extends SSLSocket {
        String host;
        Object tickets;
        byte[] alpn;

        public void setHostname(String h) { host = h; }
        public void setUseSessionTickets(boolean t) { tickets = t; }
        public void setAlpnProtocols(byte[] a) { alpn = a; }
        public byte[] getAlpnSelectedProtocol() { return "h2".getBytes(); }
        public String[] getEnabledProtocols() { return new String[] {"TLSv1.2"}; }
        public String[] getEnabledCipherSuites() { return new String[] {"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"}; }
        public String[] getSupportedCipherSuites() { return null; }
        public String[] getSupportedProtocols() { return null; }
        public void setEnabledCipherSuites(String[] s) { }
        public void setEnabledProtocols(String[] s) { }
        public SSLSession getSession() { return null; }
        public void addHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void removeHandshakeCompletedListener(HandshakeCompletedListener l) { }
        public void startHandshake() { }
        public void setUseClientMode(boolean b) { }
        public boolean getUseClientMode() { return true; }
        public void setNeedClientAuth(boolean b) { }
        public boolean getNeedClientAuth() { return false; }
        public void setWantClientAuth(boolean b) { }
        public boolean getWantClientAuth() { return false; }
        public void setEnableSessionCreation(boolean b) { }
        public boolean getEnableSessionCreation() { return true; }
    }
}
