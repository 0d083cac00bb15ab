/*
 * Tests of the L logger and of local delivery through RemoteBroadcaster. The private static fields
 * of L (fileOpened, writer and pendingLines) are set through reflection to force a file state: the
 * first test logs with fileOpened reset, and the second simulates an opened state with no writer
 * so that lines are buffered. Logcat output is read through ShadowLog, and broadcasts are checked
 * only after the main looper has been idled.
 */
package de.torvatec.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * L logger to logcat and file; RemoteBroadcaster events reach registered receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void writesInfoWarnErrorToLogFileAndAllLevelsToLogcat() throws Exception {
        Field opened = L.class.getDeclaredField("fileOpened");
        opened.setAccessible(true);
        opened.set(null, false);
        L.verbose("Tag", "verbose %d", 1);
        L.debug("Tag", "debug line");
        L.info("Tag", "info %s", "line");
        L.warn("warn line");
        L.error("Tag", "error line");
        L.errorWithTrace(new IllegalStateException("traced"));
        // While logging is disabled, even an error line is missing from the log file.
        L.setEnabled(false);
        L.error("Tag", "hidden line");
        L.setEnabled(true);

        String log = new String(Files.readAllBytes(L.getLogFile().toPath()), "UTF-8");
        // A file line consists of a timestamp with a zone offset, a pipe, the level letter, the
        // calling class and method, the line number, and then the message after "; ".
        assertTrue(log, Pattern.compile("^\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d[+-]\\d{4}\\|I:LoggingTest\\.writesInfoWarnErrorToLogFile"
                + "AndAllLevelsToLogcat\\(\\), line:\\d+; info line$", Pattern.MULTILINE).matcher(log).find());
        assertTrue(log.contains("|W:LoggingTest.writesInfoWarnErrorToLogFileAndAllLevelsToLogcat(), line:"));
        assertTrue(log.contains("; error line\n") && log.contains("|E:java.lang.IllegalStateException: traced"));
        // Verbose and debug lines must be absent from the file, although the loop below finds them
        // in logcat.
        assertFalse(log.contains("verbose 1") || log.contains("debug line") || log.contains("hidden line"));
        String logcat = ",";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each logcat entry is reduced to priority, tag and the text after "; ". For example,
            // the info call becomes ",4Taginfo line,", using Android priorities 2 for verbose
            // through 6 for error.
            logcat += item.type + item.tag + item.msg.replaceAll("^.*; ", "") + ",";
        }
        for (String line : new String[] {",2Tagverbose 1,", ",3Tagdebug line,", ",4Taginfo line,", ",5warn line,", ",6Tagerror line,"}) {
            assertTrue(logcat, logcat.contains(line));
        }
    }

    @Test
    public void keepsOnlyTheNewestLinesWhileNoLogFileIsOpen() throws Exception {
        Field writer = L.class.getDeclaredField("writer");
        Field opened = L.class.getDeclaredField("fileOpened");
        Field pending = L.class.getDeclaredField("pendingLines");
        writer.setAccessible(true);
        opened.setAccessible(true);
        pending.setAccessible(true);
        // With no writer but fileOpened set to true, logged lines go into the fresh pending list.
        writer.set(null, null);
        opened.set(null, true);
        pending.set(null, new ArrayList<String>());
        for (int i = 0; i < 150; i++) {
            L.info("Tag", "line " + i);
        }
        List<?> lines = (List<?>) pending.get(null);
        assertEquals(100, lines.size());
        assertTrue(lines.get(99).toString().endsWith("; line 149\n"));
        // Setting fileOpened back to false lets later logging open the file again instead of
        // buffering.
        opened.set(null, false);
    }

    @Test
    public void deliversLocalEventsToRegisteredReceiversOnly() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getAction() + intent.getBooleanExtra("com.torvatec.remote.offline", false));
            }
        };
        IntentFilter filter = new IntentFilter("com.torvatec.remote.AllVehicles");
        filter.addAction("com.torvatec.remote.common.error.NoInternet");
        // The filter covers only two actions, so the logout broadcast below is never received.
        assertTrue(RemoteBroadcaster.registerReceiver(context, receiver, filter));
        RemoteBroadcaster.sendAllVehiclesReady(context, true);
        RemoteBroadcaster.sendNoInternetConnection(context);
        RemoteBroadcaster.sendLogout(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RemoteBroadcaster.unregisterReceiver(context, receiver));
        // After unregistering, this broadcast must not arrive, so the list still holds two
        // entries.
        RemoteBroadcaster.sendAllVehiclesReady(context, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The offline extra is true for the vehicles event and falls back to false for the
        // no-internet event.
        assertEquals("[com.torvatec.remote.AllVehiclestrue, com.torvatec.remote.common.error.NoInternetfalse]", received.toString());
    }
}
