/*
 * Sends log calls to Timber at the matching level under the given tag, prefixing each message with
 * the calling thread's name, file, line and method and ending it with the platform line separator.
 */
package com.evvolin.prirozo2.utils;

import timber.log.Timber;

public final class Logger {

    private static final String LINE_SEP = System.getProperty("line.separator");

    public static void init() {
    }

    public static void v(String tag, String msg) {
        Timber.tag(tag).v(formatLog(msg));
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(formatLog(msg));
    }

    public static void i(String tag, String msg) {
        Timber.tag(tag).i(formatLog(msg));
    }

    public static void w(String tag, String msg) {
        Timber.tag(tag).w(formatLog(msg));
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(formatLog(msg));
    }

    private static String formatLog(String msg) {
        return getMethodName() + " " + msg + LINE_SEP;
    }

    /**
     * Walks the stack from the top and takes the first frame that is not native and not in Thread
     * or Logger, which is the code that called Logger. If no frame qualifies it returns null, and
     * the prefix reads "null".
     */
    private static String getMethodName() {
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stackArray) {
            if (element.isNativeMethod()) {
                continue;
            }

            if (element.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (element.getClassName().equals(Logger.class.getName())) {
                continue;
            }

            return "[" + Thread.currentThread().getName() + ": ("
                    + element.getFileName() + ":"
                    + element.getLineNumber() + "): "
                    + element.getMethodName() + "]";
        }
        return null;
    }

}
