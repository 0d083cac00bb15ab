package de.torvatec.android.remote.communication.common;

import android.content.Context;
import android.util.Base64;

import de.torvatec.android.remote.communication.config.ConfigProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only if its certificate chain contains a public key whose pin the configuration
 * lists. A pin is the base64 SHA-256 hash of the encoded public key (SubjectPublicKeyInfo). Any
 * other chain is rejected, which ends the TLS handshake with an SSLHandshakeException.
 */
public class PinningTrustManager implements X509TrustManager {

    private final Set<String> pins;

    public PinningTrustManager(Context context) {
        this.pins = ConfigProvider.getInstance(context).getCertificatePins();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not accepted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (X509Certificate certificate : chain) {
            if (this.pins.contains(pin(certificate))) {
                return;
            }
        }
        throw new CertificateException("No pinned public key in the server certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private static String pin(X509Certificate certificate) throws CertificateException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }
}
