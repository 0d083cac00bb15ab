/*
 * Reads a pinned server certificate from a PKCS12 store and some CA certificate from the JDK's
 * cacerts store, then feeds chains to PinningTrustManager. A chain must pass whenever the pinned
 * certificate is in it, alone or behind the unlisted one, and a chain with only the unlisted
 * certificate, or no certificate at all, must throw CertificateException.
 */
package de.torvatec.android.remote.communication.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import static org.junit.Assert.fail;

/**
 * Certificate pinning accepts only chains holding a listed public key.
 */
@RunWith(RobolectricTestRunner.class)
public class PinningTrustManagerTest {

    @Test
    public void refusesCertificateWhosePinIsNotListed() throws Exception {
        KeyStore server = KeyStore.getInstance("PKCS12");
        server.load(new FileInputStream("stubs/server/standin-server.p12"), "changeit".toCharArray());
        X509Certificate pinned = (X509Certificate) server.getCertificate(server.aliases().nextElement());
        KeyStore authorities = KeyStore.getInstance(KeyStore.getDefaultType());
        // A null password loads the JDK trust store without checking its integrity.
        authorities.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
        // The first CA in the store serves as a certificate whose key is not expected to be
        // listed.
        X509Certificate unknown = (X509Certificate) authorities.getCertificate(authorities.aliases().nextElement());

        PinningTrustManager trust = new PinningTrustManager(RuntimeEnvironment.getApplication());
        trust.checkServerTrusted(new X509Certificate[] {pinned}, "RSA");
        // An unlisted certificate ahead of the pinned one does not cause rejection.
        trust.checkServerTrusted(new X509Certificate[] {unknown, pinned}, "RSA");
        // The empty chain has to be refused too, not passed for lack of anything to check.
        for (X509Certificate[] chain : new X509Certificate[][] {{unknown}, {}}) {
            try {
                trust.checkServerTrusted(chain, "RSA");
                fail("trusted a chain without a pinned key");
            } catch (CertificateException expected) {
            }
        }
    }
}
