/*
 * Formats log calls as "[tag]:message", optionally appends the throwable's stack trace, and
 * forwards the text to one pluggable IProcessBridgeLog installed with setLogger. Every public
 * level method funnels into printLog with a priority number that matches android.util.Log's
 * constants, from 2 for verbose through 6 for error. Until setLogger receives a non-null logger,
 * calls produce no output.
 */
package com.heytap.msp.ipc.client;

import android.text.TextUtils;
import android.util.Log;

public class ProcessBridgeLog {
   private static final String TAG = "ProcessBridge";
   private static final int MAX_CHUNK_LENGTH = 1100;
   /**
    * Shared static sink where null means logging is off; setLogger replaces it outright.
    */
   private static IProcessBridgeLog logger;

   public static void debug(String tag, String message) {
      printLog(3, tag, message, (Throwable)null);
   }

   public static void debug(String tag, String message, Throwable tr) {
      printLog(3, tag, message, tr);
   }

   public static void error(String tag, String message) {
      printLog(6, tag, message, (Throwable)null);
   }

   public static void error(String tag, String message, Throwable tr) {
      printLog(6, tag, message, tr);
   }

   private static String formatMessage(String tag, String message) {
      return "[" + tag + "]:" + message;
   }

   public static void info(String tag, String message) {
      printLog(4, tag, message, (Throwable)null);
   }

   public static void info(String tag, String message, Throwable tr) {
      printLog(4, tag, message, tr);
   }

   // Splits long messages into chunks of 1100 characters before handing them to the logger.
   private static void printLog(int logLevel, String tag, String msg, Throwable tr) {
      // A null logger or an empty message ends the call without output, even when a throwable is
      // supplied.
      if (logger != null) {
         if (!TextUtils.isEmpty(msg)) {
            String formatted = formatMessage(tag, msg);
            String text = formatted;
            if (tr != null) {
               StringBuilder builder = new StringBuilder();
               builder.append(formatted);
               builder.append("\n");
               builder.append(Log.getStackTraceString(tr));
               text = builder.toString();
            }

            // Counts whole chunks only: a length of 2500 gives 2 full chunks plus a 300-character
            // tail, while 800 gives 0 and takes the single-call branch.
            int length = text.length();
            int chunkCount = length / 1100;
            int offset;
            if (chunkCount > 0) {
               IProcessBridgeLog currentLogger = logger;
               offset = 1100;
               // Every chunk is sent under the fixed tag "ProcessBridge". The caller's tag appears
               // only at the start of the formatted text, so only the first chunk carries it.
               currentLogger.println(logLevel, "ProcessBridge", text.substring(0, 1100));
               int index = 1;

               for(offset = 1100; index < chunkCount; ++index) {
                  String chunk = text.substring(offset, offset + 1100);
                  currentLogger = logger;
                  currentLogger.println(logLevel, "ProcessBridge", chunk);
                  offset += 1100;
               }

               // Prints the remainder. With 2500 characters the loop leaves offset at 2200, so
               // this prints characters 2200 to 2500. With exactly 2200 characters offset equals
               // length and nothing more is printed.
               if (offset != length) {
                  String chunk = text.substring(offset, length);
                  currentLogger = logger;
                  currentLogger.println(logLevel, "ProcessBridge", chunk);
               }
            } else {
               logger.println(logLevel, "ProcessBridge", text);
            }

         }
      }
   }

   public static void setLogger(IProcessBridgeLog iLog) {
      logger = iLog;
   }

   public static void verbose(String tag, String message) {
      printLog(2, tag, message, (Throwable)null);
   }

   public static void verbose(String tag, String message, Throwable tr) {
      printLog(2, tag, message, tr);
   }

   public static void warn(String tag, String message) {
      printLog(5, tag, message, (Throwable)null);
   }

   public static void warn(String tag, String message, Throwable tr) {
      printLog(5, tag, message, tr);
   }
}
