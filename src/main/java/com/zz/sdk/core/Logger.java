/*
 * Wraps one java.util.logging logger named zz_sdk that writes only to its own console handler. The
 * static block runs on the class's first use and also wraps the previous default
 * uncaught-exception handler in a ChainedExceptionHandler.
 */
package com.zz.sdk.core;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;

/**
 * The SDK's log, lines formatted by LogFormatter; uncaught exceptions are logged too, then passed on.
 */
public class Logger {

    static java.util.logging.Logger logger;

    static {
        logger = java.util.logging.Logger.getLogger("zz_sdk");
        logger.setUseParentHandlers(false);
        ConsoleHandler handler = new ConsoleHandler();
        handler.setFormatter(new LogFormatter());
        logger.addHandler(handler);
        Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static void log(String message) {
        logger.log(Level.INFO, message);
    }

    public static void d(String message) {
        // FINE is below the default INFO level of the logger and of ConsoleHandler, so these lines
        // are dropped unless those levels are lowered.
        logger.log(Level.FINE, message);
    }

    public static void info(String message) {
        logger.log(Level.INFO, message);
    }
}
