/*
 * Builds a plain-text crash report in memory and can append it to a file. create writes the crash
 * time, a device summary, the thread name and id, the exception message and the full stack trace
 * into one byte buffer. It then freezes that text into an immutable instance, which toString and
 * saveToFile expose.
 */
package com.brivetec.family.crash;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashReport {
    private final String report;

    private CrashReport(String report) {
        this.report = report;
    }

    public static CrashReport create(Thread thread, Throwable ex, Context applicationContext) {
        // ex -> String
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final PrintStream printStream = new PrintStream(baos);
        final String msg = baos.toString();
        final String crashTime = "crashTime: " + currentTime();

        printStream.append(crashTime).append("\n");

        final String systemInfo = DeviceInfo.getSystemInfo(applicationContext);
        printStream.append(systemInfo).append("\n");

        final String threadName = thread.getName() + "(threadID = " + thread.getId() + ")";
        printStream.append(threadName).append("\n");

        final String message = ex.getMessage();
        // A throwable with no message makes this append the text null, because PrintStream.append
        // writes a null value as that string.
        printStream.append(message).append("\n");

        // The stack trace goes last into the same buffer, so baos.toString() below holds every
        // section in order.
        ex.printStackTrace(printStream);
        return new CrashReport(baos.toString());
    }

    private static String currentTime() {
        final Date date = new Date();
        // Second precision on a 24-hour clock; the formatted value is also echoed to standard
        // output.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("当前时间："+ format.format(date));
        String time = format.format(date);
        return time;
    }

    @Override
    public String toString() {
        return report;
    }

    public void saveToFile(File outputFile) {
        PrintWriter printWriter = null;
        try {
            // The file is opened in append mode, so repeated crashes accumulate in it instead of
            // replacing it. An IOException from opening or writing is only printed, and the
            // finally block logs completion either way.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile, true));
            printWriter = new PrintWriter(out);
            printWriter.println(report);
            printWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            Log.w(CrashInit.TAG, "write exception info to file over.");
        }
    }
}
