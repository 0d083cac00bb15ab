package com.torvatec.remote;

// Stands in for the BuildConfig that Android's build generates; L.isDebugBuild() reads DEBUG.
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
