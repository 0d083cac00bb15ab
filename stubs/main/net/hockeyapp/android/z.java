// Stand-in for the crash/update-reporting SDK's unregister call (obfuscated name "z"); nothing
// registers with the SDK here, so there is nothing to unregister.
package net.hockeyapp.android;

public final class z {

    public static void a() {
    }
}
