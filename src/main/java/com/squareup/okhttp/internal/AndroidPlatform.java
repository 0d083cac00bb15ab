/*
 * Adapts platform hooks to an Android socket stack by calling methods that are looked up elsewhere
 * and handed in through the constructor. A null Method, or an ALPN OptionalMethod that is null or
 * unsupported, turns the matching feature into a no-op or a null result. configureTlsExtensions
 * sets SNI, session-ticket and ALPN options on an SSLSocket, and getSelectedProtocol later reads
 * the ALPN result back from the same socket.
 */
package com.squareup.okhttp.internal;

import com.squareup.okhttp.Protocol;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;

import javax.net.ssl.SSLSocket;

class AndroidPlatform extends Platform {
    private final OptionalMethod<Socket> setUseSessionTickets;
    private final OptionalMethod<Socket> setHostname;
    private final Method socketTagMethod;
    private final Method socketUntagMethod;
    private final OptionalMethod<Socket> getAlpnSelectedProtocol;
    private final OptionalMethod<Socket> setAlpnProtocols;


    /**
     * socketTagMethod and socketUntagMethod may be null, and tagSocket and untagSocket then return
     * without doing anything; either ALPN OptionalMethod may also be null, which disables that
     * part of ALPN.
     */
    public AndroidPlatform(OptionalMethod<Socket> setUseSessionTickets, OptionalMethod<Socket> setHostname, Method socketTagMethod, Method socketUntagMethod,
                           OptionalMethod<Socket> getAlpnSelectedProtocol, OptionalMethod<Socket> setAlpnProtocols) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.socketTagMethod = socketTagMethod;
        this.socketUntagMethod = socketUntagMethod;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
        this.setAlpnProtocols = setAlpnProtocols;
    }

    @Override
    public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        try {
            socket.connect(address, connectTimeout);
        } catch (SecurityException se) {
            // Rethrow a SecurityException from connect as an IOException.
            IOException ioException = new IOException("Exception in connect");
            // Keeping the SecurityException as the cause lets callers that only catch IOException
            // still see the original reason.
            ioException.initCause(se);
            throw ioException;
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        // Enable SNI and session tickets.
        if (hostname != null) {
            // Session tickets and the hostname are only set when a hostname is given.
            setUseSessionTickets.invokeOptionalWithoutCheckedException(sslSocket, true);
            setHostname.invokeOptionalWithoutCheckedException(sslSocket, hostname);
        }

        // Enable ALPN.
        if (setAlpnProtocols != null && setAlpnProtocols.isSupported(sslSocket)) {
            // The protocol list goes over as the single byte array built by concatLengthPrefixed,
            // held in a one-element argument array.
            Object[] parameters = {concatLengthPrefixed(protocols)};
            setAlpnProtocols.invokeWithoutCheckedException(sslSocket, parameters);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (getAlpnSelectedProtocol == null || !getAlpnSelectedProtocol.isSupported(socket)) {
            return null;
        }

        byte[] alpnResult = (byte[]) getAlpnSelectedProtocol.invokeWithoutCheckedException(socket);
        // The selected protocol arrives as bytes and is decoded as UTF-8; a null array yields
        // null.
        return alpnResult != null ? new String(alpnResult, Util.UTF_8) : null;
    }

    @Override
    public void tagSocket(Socket socket) throws SocketException {
        if (socketTagMethod == null) {
            return;
        }

        try {
            // The receiver is null, so the tag method is called as a static method whose only
            // argument is the socket.
            socketTagMethod.invoke(null, socket);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the tag method is unwrapped and rethrown as an unchecked
            // RuntimeException, because this method may only declare SocketException.
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public void untagSocket(Socket socket) throws SocketException {
        if (socketUntagMethod == null) {
            return;
        }

        try {
            socketUntagMethod.invoke(null, socket);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
