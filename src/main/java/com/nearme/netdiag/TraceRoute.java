package com.nearme.netdiag;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host with the system ping command, one ping for each TTL until the host
 * answers or the hop limit is reached, writing each hop to the output.
 */
public class TraceRoute {

    private static final int MAX_HOP = 31;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^\\s:]+)");

    public static Result syncStart(String host, Output output) {
        StringBuilder text = new StringBuilder();
        boolean reached = false;
        for (int ttl = 1; ttl <= MAX_HOP && !reached; ttl++) {
            String hop = "*";
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"ping", "-n", "-c", "1", "-t", String.valueOf(ttl), host});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher matcher = FROM.matcher(line);
                    if (matcher.find()) {
                        hop = matcher.group(1);
                        reached = line.contains("bytes from");
                    }
                }
                reader.close();
                process.waitFor();
            } catch (Exception e) {
                Util.writeToOutput(output, "traceroute " + host + " failed: " + e.getMessage());
                break;
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            String line = ttl + "\t" + hop;
            Util.writeToOutput(output, line);
            text.append(line).append('\n');
        }
        return new Result(host, reached, text.toString());
    }

    public static final class Result {
        public final String host;
        public final boolean reached;
        public final String content;

        public Result(String host, boolean reached, String content) {
            this.host = host;
            this.reached = reached;
            this.content = content;
        }

        @Override
        public String toString() {
            return content;
        }
    }
}
