/*
 * Installs itself as the default handler for uncaught exceptions. Each crash is written as a stack
 * trace to a timestamped file in the folder given to init, and then passed to the handler that was
 * there before.
 */
package com.hikvision.common.logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in the crash folder, then hands it on to the
 * handler that was installed before.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    /**
     * The single instance; init sets its fields.
     */
    private static final CrashLogger INSTANCE = new CrashLogger();

    private Thread.UncaughtExceptionHandler previous;

    private String dir;

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any crash, since uncaughtException reads dir. The previous handler is saved
     * before this one replaces it so the chain is kept.
     */
    public void init(Context context, String crashDir) {
        dir = crashDir;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File folder = new File(dir);
        // Creates the folder and any missing parents on first use; the result is not checked
        // because the write below fails on its own if the folder is absent.
        folder.mkdirs();
        // Names the file by the time of the crash to the second, e.g. 20240101-120000.log;
        // FileWriter does not append, so a second crash in the same second replaces the file.
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(folder, name)))) {
            e.printStackTrace(out);
        } catch (Exception ignored) {
            // A failed write is only logged, so the crash still reaches the previous handler.
            PLog.e(ignored);
        }
        // Passing the exception on keeps the platform's usual crash handling, which ends the
        // process.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
