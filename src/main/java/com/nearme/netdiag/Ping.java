package com.nearme.netdiag;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings a host with the system ping command and writes each line of its answer to the output.
 */
public class Ping {

    public static Result startSync(String host, int count, Output output) {
        StringBuilder text = new StringBuilder();
        int received = 0;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-n", "-c", String.valueOf(count), host});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Util.writeToOutput(output, line);
                text.append(line).append('\n');
                if (line.contains("bytes from")) {
                    received++;
                }
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            Util.writeToOutput(output, "ping " + host + " failed: " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return new Result(host, count, received, text.toString());
    }

    public static final class Result {
        public final String host;
        public final int sent;
        public final int received;
        public final String result;

        public Result(String host, int sent, int received, String result) {
            this.host = host;
            this.sent = sent;
            this.received = received;
            this.result = result;
        }

        @Override
        public String toString() {
            return result;
        }
    }
}
