package com.squareup.okhttp.internal;

import com.squareup.okhttp.ConnectionSpec;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

/**
 * Walks connectionSpecs in list order, one step per attempt: each configureSecureSocket call
 * resumes after the spec chosen last time, and connectionFailed decides whether a failed attempt
 * should come back for the next one.
 */
public final class ConnectionSpecSelector {
  private final List<ConnectionSpec> connectionSpecs;
  /** Index of the next spec {@link #configureSecureSocket} should try. */
  private int nextModeIndex = 0;
  /** True once a connection failure has been reported, so that later attempts are fallbacks. */
  private boolean isFallback;
  /** True if a spec after the chosen one is also compatible with the socket. */
  private boolean isFallbackPossible;

  /**
   * The list order is the order in which specs are tried. An empty list makes the first
   * configureSecureSocket call throw.
   */
  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Configures the supplied {@link SSLSocket} using the next compatible {@link ConnectionSpec}.
   * Returns the chosen {@link ConnectionSpec}, which will have been applied to the socket.
   *
   * @throws IOException if the socket does not support any of the TLS modes available
   */
  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
    ConnectionSpec tlsConfiguration = null;
    // The search starts at nextModeIndex, so a retry never reuses a spec already tried. With specs
    // [A, B, C], where A and C are compatible, the first call picks A and the second picks C.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
        tlsConfiguration = connectionSpec;
        // This must advance before isFallbackPossible runs, so that the check only looks at specs
        // after the chosen one.
        nextModeIndex = i + 1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      // None of the remaining specs is compatible with this socket.
      throw new UnknownServiceException(
          "Unable to find acceptable protocols. isFallback=" + isFallback
              + ", modes=" + connectionSpecs
              + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    // Saved here because connectionFailed gets no socket and must rely on this value.
    isFallbackPossible = isFallbackPossible(sslSocket);

    // The first attempt passes false. Any attempt after a reported failure passes true.
    Internal.instance.apply(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  /**
   * Report a failure to complete a connection. Returns true if the connection should be retried
   * using this connection spec selector.
   *
   * @param e the failure encountered while initiating a connection.
   */
  public boolean connectionFailed(IOException e) {
    // This is set for every reported failure, including ones that return false, so the next
    // configureSecureSocket call counts as a fallback.
    isFallback = true;

    // If there was a protocol problem, don't recover.
    if (e instanceof ProtocolException) {
      return false;
    }

    // If there was an interruption or timeout, don't recover.
    if (e instanceof InterruptedIOException) {
      return false;
    }
    if (e instanceof SSLHandshakeException) {
      // If the problem was a CertificateException from the X509TrustManager,
      // do not retry.
      if (e.getCause() instanceof CertificateException) {
        return false;
      }
    }
    if (e instanceof SSLPeerUnverifiedException) {
      // e.g. a certificate pinning error.
      return false;
    }

    // Only handshake or TLS protocol errors are retried, and only when a later spec is compatible.
    // Certificate-caused handshake errors already returned false above.
    return (e instanceof SSLHandshakeException || e instanceof SSLProtocolException)
        && isFallbackPossible;
  }

  /**
   * Returns {@code true} if any spec at or after {@link #nextModeIndex} is compatible with the
   * socket.
   */
  private boolean isFallbackPossible(SSLSocket socket) {
    // Starts at nextModeIndex, which already points past the spec just chosen.
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      if (connectionSpecs.get(i).isCompatible(socket)) {
        return true;
      }
    }
    return false;
  }
}
