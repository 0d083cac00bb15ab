package de.torvatec.android.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Use the L class for log output to a file.
 * 
 * The logger needs write permission.
 */
public final class L {

    /**
     * Minimum log level for logging.
     */
    private static int minLevel = Log.INFO;

    /** File logging active only if the property is set to true. */
    private static boolean enabled = true;

    // Whether opening the log file has already been attempted
    private static boolean fileOpened = false;

    /** Name of the log file. */
    private static String logFileName = "vendor_mcv.log";

    /** Package name of the build. */
    private static String buildPackage = null;

    /** The file writer. */
    private static FileWriter fileWriter;

    /**
     * Reassigned on every getLogFile() call, even when the directory it finds is not writable.
     */
    private static File storageDir;

    /** Debug writer. */
    private static BufferedWriter writer = null;
    /**
     * Holds the newest formatted lines while no writer is open, at most MAX_PENDING_LINES. It is
     * created on the first open attempt and is only added to, never written out, in this class.
     */
    private static List<String> pendingLines = null;
    private static final int MAX_PENDING_LINES = 100;

    /**
     * Cached result of isDebugBuild(), where null means not yet resolved. Once it is set it is
     * never recomputed, so a later setBuildPackage() has no effect.
     */
    private static Boolean debugFlag;

    /**
     * Set flag for active file logging.
     * 
     * @param enabled
     *            <code>true</code> for active file logging.
     */
    public static void setEnabled(final boolean enabled) {
        // Disabling stops new file lines but leaves an already opened writer open.
        L.enabled = enabled;
    }

    /**
     * Check if file logging is enabled.
     * 
     * @return The current state of enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Set the name of the log file.
     * 
     * @param logFileName
     *            The new log file name.
     */
    public static void setLogFileName(final String logFileName) {
        // Takes effect only before the first file line. The file is chosen once, in openLogFile(),
        // and not chosen again.
        L.logFileName = logFileName;
    }

    /**
     * Log an verbose message.
     * 
     * @param msg The message to the logger.
     */
    public static void verbose(final String msg) {
        // A null tag becomes an empty tag in buildLogMessage().
        verbose(null, msg);
    }

    /**
     * Write a verbose message to the log.
     * 
     * @param tag The tag.
     * @param msg The message.
     */
    public static void verbose(final String tag, final String msg) {
        // Verbose and debug messages go only to logcat, and only in debug builds. They never reach
        // the log file.
        final String[] logMessageData = buildLogMessage(tag, msg);

        if (isDebugBuild()) {
            Log.v(logMessageData[0], logMessageData[1]);
        }
    }

    /**
     * Write a verbose message to the log.
     * 
     * @param tag
     *            The tag.
     * @param msg
     *            The message format.
     * @param args
     *            The objects to format the result.
     */
    public static void verbose(final String tag, final String msg, final Object... args) {
        // String.format throws if the pattern does not match the arguments, and then nothing is
        // logged.
        verbose(tag, String.format(msg, args));
    }

    /**
     * Log an debug message.
     * 
     * @param msg The message.
     */
    public static void debug(final String msg) {
        debug(null, msg);
    }

    /**
     * Write a debug message to the log.
     * 
     * @param tag The tag.
     * @param msg The message.
     */
    public static void debug(final String tag, final String msg) {

        final String[] logMessageData = buildLogMessage(tag, msg);

        if (isDebugBuild()) {
            Log.d(logMessageData[0], logMessageData[1]);
        }

    }

    /**
     * Write an exception to the log (logcat only, debug builds).
     * 
     * @param t The exception.
     */
    public static void debug(final Throwable t) {
        debug(null, Log.getStackTraceString(t));
    }

    /**
     * Write a debug message to the log.
     * 
     * @param tag
     *            The tag.
     * @param msg
     *            The message format.
     * @param args
     *            The objects to format the result.
     */
    public static void debug(final String tag, final String msg, final Object... args) {
        debug(tag, String.format(msg, args));
    }

    /**
     * Write a log message.
     * 
     * @param msg The message.
     */
    public static void info(final String msg) {
        info(null, msg);
    }

    /**
     * Write an info to the log.
     * 
     * @param tag The tag.
     * @param msg The message.
     */
    public static void info(final String tag, final String msg) {
        final String[] logMessageData = buildLogMessage(tag, msg);

        if (isDebugBuild()) {
            Log.i(logMessageData[0], logMessageData[1]);
        }
        // Info, warn and error lines go to the file whatever the build type. Only the logcat copy
        // depends on isDebugBuild(). The file line keeps the caller prefix but drops the tag.
        writeLogLine(MsgType.I, logMessageData[1]);
    }

    /**
     * Write an info to the log.
     * 
     * @param tag
     *            The tag.
     * @param msg
     *            The message format.
     * @param args
     *            The objects to format the result.
     */
    public static void info(final String tag, final String msg, final Object... args) {
        info(tag, String.format(msg, args));
    }

    /**
     * Log an warning message.
     * 
     * @param msg The message.
     */
    public static void warn(final String msg) {
        warn(null, msg);
    }

    /**
     * Write a warn message to the log.
     * 
     * @param tag The tag.
     * @param msg The message.
     */
    public static void warn(final String tag, final String msg) {
        final String[] logMessageData = buildLogMessage(tag, msg);

        if (isDebugBuild()) {
            Log.w(logMessageData[0], logMessageData[1]);
        }
        writeLogLine(MsgType.W, logMessageData[1]);

    }

    /**
     * Write a warn message to the log.
     * 
     * @param tag
     *            The tag.
     * @param msg
     *            The message format.
     * @param args
     *            The objects to format the result.
     */
    public static void warn(final String tag, final String msg, final Object... args) {
        warn(tag, String.format(msg, args));
    }

    /**
     * Write an exception to the log.
     * 
     * @param t The exception.
     */
    public static void warnWithTrace(final Throwable t) {

        if (isDebugBuild()) {
            // The trace goes to standard error only in debug builds.
            t.printStackTrace();
        }

        final StringWriter errors = new StringWriter();
        // The whole trace, one frame per line, becomes a single file entry under one timestamp.
        t.printStackTrace(new PrintWriter(errors));
        writeLogLine(MsgType.W, errors.toString());
    }

    /**
     * Log an error message.
     * 
     * @param msg The message.
     */
    public static void error(final String msg) {
        error(null, msg);
    }

    /**
     * Write an error message to the log.
     * 
     * @param tag The tag.
     * @param msg The message.
     */
    public static void error(final String tag, final String msg) {
        final String[] logMessageData = buildLogMessage(tag, msg);

        if (isDebugBuild()) {
            Log.e(logMessageData[0], logMessageData[1]);
        }
        writeLogLine(MsgType.E, logMessageData[1]);

    }

    /**
     * Write an error message to the log.
     * 
     * @param tag
     *            The tag.
     * @param msg
     *            The message format.
     * @param args
     *            The objects to format the result.
     */
    public static void error(final String tag, final String msg, final Object... args) {

        error(tag, String.format(msg, args));
    }

    /**
     * Write an error to the log.
     * 
     * @param t The exception.
     */
    public static void errorWithTrace(final Throwable t) {

        if (isDebugBuild()) {
            t.printStackTrace();
        }

        final StringWriter errors = new StringWriter();
        t.printStackTrace(new PrintWriter(errors));
        writeLogLine(MsgType.E, errors.toString());
    }

    /**
     * Format the message.
     * 
     * @param tag The tag for the message.
     * @param msg The message.
     * @return The tag and the message as array.
     */
    private static String[] buildLogMessage(final String tag, final String msg) {

        // get the first caller outside of this class from the stack trace
        final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // The caller is the first frame that is not from L and comes after a frame from L. For a
        // stack of getStackTrace, L.buildLogMessage, L.info, L.info, Foo.bar, this picks Foo.bar.
        // Nested classes such as L$1 do not match L's name.
        StackTraceElement elem = null;
        int loggerIndex = -1;
        int i = 0;

        while (i < stack.length) {

            if (stack[i].getClassName().equals(L.class.getName())) {
                loggerIndex = i;
            } else if (loggerIndex >= 0) {
                elem = stack[i];
                break;
            }

            i++;
        }

        // Builds ".method()", for example ".bar()".
        String methodPart = ".";
        methodPart += elem.getMethodName();
        methodPart += "()";

        // get global tag
        final String tagMsg = tag != null ? tag : "";

        // return data
        String className = elem.getClassName();
        // Keeps the simple class name, so "a.b.Foo" becomes "Foo". A name without a dot stays
        // whole, because lastIndexOf returns -1. The result reads "Foo.bar(), line:42; msg".
        className = className.substring(className.lastIndexOf(".") + 1);
        return new String[] {
                tagMsg,
                className + methodPart + ", line:" + elem.getLineNumber() + "; " + msg
        };
    }

    /**
     * Get the file instance for writing the log file.
     * 
     * @return The file instance or <code>null</code> when the storage is not writable.
     */
    public static File getLogFile() {
        File localFile = null;

        storageDir = Environment.getExternalStorageDirectory();
        // A missing or read-only storage directory both give null, and lines are then only
        // buffered.
        if (storageDir == null || !storageDir.canWrite()) {
            return localFile;
        }

        localFile = new File(storageDir, logFileName);

        return localFile;
    }

    private static void openLogFile() {
        // Only one open attempt is made while fileOpened stays true. A failed open is not retried.
        if (!enabled || fileOpened) {
            return;
        }
        // Set before the attempt, so a failing open is not repeated for every line.
        fileOpened = true;
        if (pendingLines == null) {
            pendingLines = new ArrayList<String>();
        }

        try {
            final File logFile = getLogFile();
            // without a writable file the lines are kept in the pending list
            if (logFile != null) {
                // Append mode keeps lines from earlier runs.
                fileWriter = new FileWriter(logFile, true);

                writer = new BufferedWriter(fileWriter);
                writer.flush();
            }
        } catch (IOException e) {
            // After a failure the writer stays null, so later lines go to pendingLines.
            Log.e("SD_LOGGER", "Could not write file " + e.getMessage());

        }
    }

    /** Write an type entry to the log. */
    private static void writeLogLine(final MsgType type, final String msg) {

        // When disabled, lines are neither written nor buffered, and the file is not opened.
        if (!enabled) {
            return;
        }

        openLogFile();

        final SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat.getInstance();
        // Z appends the numeric zone offset, such as +0100.
        sdf.applyPattern("yyyy-MM-dd HH:mm:ssZ");
        final Date date = new Date(System.currentTimeMillis());

        try {

            // The entry is the timestamp, "|", the MsgType name, ":" and the message. A trace
            // message holds newlines, so one entry can span several lines.
            final String s = sdf.format(date) + "|" + type.name() + ":" + msg + "\n";

            if (writer != null) {
                writer.write(s);
                // Flushed on every line, so entries reach the file even if the writer is never
                // closed.
                writer.flush();
            } else {
                if (pendingLines.size() == MAX_PENDING_LINES) {
                    pendingLines.remove(0);
                }
                pendingLines.add(s);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Set the app package.
     * 
     * @param buildPackage
     *            The package name containing the BuildConfig class.
     */
    public static void setBuildPackage(final String buildPackage) {
        // Read only while the debug flag is unresolved, so it must be set before the first log
        // call.
        L.buildPackage = buildPackage;
    }

    /*
     * Check if the app is in debuggable mode
     * @return true if app is debuggable
     */
    public static boolean isDebugBuild() {

        // Resolved once. The first lookup uses the running package's BuildConfig, the second the
        // package given to setBuildPackage().
        if (debugFlag == null) {
            try {
                final Class<?> cls = Class.forName("android.app.ActivityThread");
                final Method method = cls.getMethod("currentPackageName");
                // Hidden platform method reached by reflection. Any failure in this block falls
                // through to the second lookup.
                final String name = (String) method.invoke(null, (Object[]) null);
                final Class<?> buildConfig = Class.forName(name + ".BuildConfig");

                final Field debug = buildConfig.getField("DEBUG");
                debug.setAccessible(true);
                debugFlag = debug.getBoolean(null);

            } catch (final Throwable t) {
                // fall back to the configured build package below
            }
            try {
                // Runs only if the first lookup gave no answer.
                if (debugFlag == null && buildPackage != null) {
                    final Class<?> buildConfig = Class.forName(buildPackage + ".BuildConfig");
                    final Field debug = buildConfig.getField("DEBUG");
                    debug.setAccessible(true);
                    debugFlag = debug.getBoolean(null);
                }
            } catch (final Throwable t) {
                // A failure whose message names BuildConfig counts as a release build. Any other
                // failure counts as a debug build.
                if (t.getMessage() != null && t.getMessage().contains("BuildConfig")) {
                    debugFlag = false;
                } else {
                    debugFlag = true;
                }
            }
            if (debugFlag == null) {
                // No BuildConfig found and no build package set: a release build, as above.
                debugFlag = false;
            }
        }
        return debugFlag;
    }

}
