/*
 * Collects network diagnostics by running shell commands and appending their output to a log file
 * under the app cache directory. The constructor creates the logs directory if needed and fixes
 * one file name from timestamp(). Every command run through one instance therefore appends to the
 * same file. runDiagnostics runs the commands one after another on the calling thread, each
 * through runCommandToLog.
 */
package com.customer.feedback.sdk.nettools;

import android.content.Context;

import com.customer.feedback.sdk.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Calendar;

public class NetTools {

    private Context context;
    private String logDir;
    private String logFile;

    public NetTools(Context context) {
        this.context = context;
        // mkdir creates only the last directory level. Its result is logged, and a failure shows
        // up later when the FileWriter can't open the file.
        logDir = this.context.getCacheDir().getAbsolutePath() + "/logs/";
        File dir = new File(logDir);
        if (!dir.exists()) {
            LogUtil.info("feedback", "make cache dir " + dir.mkdir());
        }
        logFile = logDir + timestamp();
    }

    /**
     * Builds yyyyMMddHHmmss from the current local time. Calendar.MONTH is zero-based, hence the
     * +1, and padTwoDigits keeps every field except the year two characters wide.
     */
    public static String timestamp() {
        Calendar c = Calendar.getInstance();
        String time = "";
        time += c.get(Calendar.YEAR);
        time += padTwoDigits(c.get(Calendar.MONTH) + 1);
        time += padTwoDigits(c.get(Calendar.DAY_OF_MONTH));
        time += padTwoDigits(c.get(Calendar.HOUR_OF_DAY));
        time += padTwoDigits(c.get(Calendar.MINUTE));
        time += padTwoDigits(c.get(Calendar.SECOND));
        return time;
    }

    public static String padTwoDigits(int time) {
        // 7 gives "07" and 12 gives "12".
        return time < 10 ? "0" + time : "" + time;
    }

    public void runDiagnostics(String domain) {
        runPing(domain);
        dumpNetstat();
        runTraceroute(domain);

        runNslookup(domain);
        dumpProps();
        dumpIfconfig();
    }

    public void dumpProps() {
        runCommandToLog("getprop", "getprop");
    }

    public void dumpIfconfig() {
        runCommandToLog("ifconfig", "ifconfig");
    }

    public void dumpNetstat() {
        runCommandToLog("netstat -an", "netstat -an");
    }

    public void runNslookup(String domain) {
        runCommandToLog("nslookup", "nslookup " + domain);
    }

    public void runPing(String domain) {
        // -c 6 stops ping after six echo requests, so the read loop can finish.
        runCommandToLog("ping", "ping -c 6 " + domain);
    }

    public void runTraceroute(String domain) {
        runCommandToLog("traceroute", "traceroute " + domain);
    }

    private void runCommandToLog(String commandName, String commandString) {
        try {
            File logfile = new File(logFile);
            // exec splits the string on whitespace. Only standard output is read, so a failing
            // command's error text isn't logged.
            Process proc = Runtime.getRuntime().exec(commandString);

            BufferedReader input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            int read;

            try {
                // The loop blocks until the process closes its output.
                while ((read = input.read(buffer)) > 0) {
                    output.append(buffer, 0, read);
                }
            } finally {
                input.close();
                proc.destroy();
            }

            FileWriter fileWriter = new FileWriter(logfile, true);
            try {
                fileWriter.write(">>>>>>>>>>>>>   " + commandName + " start  >>>>>>>>>>>>>\n");
                fileWriter.write("\n");
                fileWriter.write(output.toString());
                fileWriter.write("\n");
                fileWriter.write(">>>>>>>>>>>>>   " + commandName + " end   >>>>>>>>>>>>>>\n");
                fileWriter.write("\n");
                fileWriter.write("\n");
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
