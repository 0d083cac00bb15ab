package de.torvatec.android.remote.communication.config;

import android.content.Context;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.util.ServerEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Process-wide access to the app's configuration: server environment, backend address, certificate
 * pins and feature switches. The values come from the asset remote_config.properties, read once by
 * initialize at application start.
 */
public class ConfigProvider {

    /**
     * System property that replaces the configured server port, so tests and the start can reach a
     * server on a port chosen at run time. It is read on every getBaseUrl call.
     */
    public static final String PORT_PROPERTY = "remote.server.port";

    private static final String CONFIG_FILE = "remote_config.properties";
    private static ConfigProvider instance;

    private final Context context;
    private final Properties properties = new Properties();

    private ConfigProvider(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance with the application context of the given one.
     */
    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the configuration asset. A missing or unreadable asset is logged and leaves every value
     * unset.
     */
    public void initialize() {
        InputStream input = null;
        try {
            input = this.context.getAssets().open(CONFIG_FILE);
            this.properties.load(input);
        } catch (IOException e) {
            L.errorWithTrace(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    L.errorWithTrace(e);
                }
            }
        }
    }

    public static ServerEnvironment getEnvironment(Context context) {
        return ServerEnvironment.valueOf(getInstance(context).properties.getProperty("environment"));
    }

    /**
     * True for the two Chinese environments.
     */
    public boolean isChinaMarket() {
        ServerEnvironment environment = getEnvironment(this.context);
        return environment == ServerEnvironment.INT_CN || environment == ServerEnvironment.PROD_CN;
    }

    public boolean isConnectedMode() {
        return Boolean.parseBoolean(this.properties.getProperty("connected_mode"));
    }

    public boolean useShortDistance() {
        return Boolean.parseBoolean(this.properties.getProperty("short_distance"));
    }

    public boolean isAccountCreationDisabled() {
        return Boolean.parseBoolean(this.properties.getProperty("account_creation_disabled"));
    }

    /**
     * The backend address with a trailing slash, e.g. https://127.0.0.1:8443/; request paths are
     * appended to it without a leading slash.
     */
    public String getBaseUrl() {
        String port = System.getProperty(PORT_PROPERTY, this.properties.getProperty("server_port"));
        return "https://" + this.properties.getProperty("server_host") + ":" + port + "/";
    }

    /**
     * Address of the account support list (help phone numbers and pages per market), below the
     * backend address.
     */
    public String getSupportListUrl() {
        return getBaseUrl() + this.properties.getProperty("support_list_path");
    }

    /**
     * The base64 SHA-256 hashes of the public keys of the accepted server certificates.
     */
    public Set<String> getCertificatePins() {
        return new HashSet<String>(Arrays.asList(this.properties.getProperty("certificate_pins", "").split(",")));
    }
}
