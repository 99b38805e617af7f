/*
 * Runs the system ping command against a host and reports success when the process exits with
 * status 0. Each line of ping output, plus short status lines, is logged and appended to a
 * caller-supplied StringBuffer, which may be null. pingDefaultHost reuses one shared buffer,
 * clearing it before each run.
 */
package com.melritor.khw.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetStatusUtils {

    /**
     * Target of pingDefaultHost; sends a single packet.
     */
    private static String HOST = "www.baidu.com";


    /**
     * Shared across every pingDefaultHost call, which clears it first, so it holds the last run's
     * output.
     */
    private static StringBuffer DEFAULT_BUFFER = new StringBuffer("abc");

    public static boolean pingDefaultHost() {
        // Clearing first also discards the "abc" the buffer is created with.
        DEFAULT_BUFFER.setLength(0);
        return ping(HOST, 1, DEFAULT_BUFFER);

    }

    public static boolean ping(String ip, int pingTimes, StringBuffer stringBuffer) {
        Process process = null;
        BufferedReader successReader = null;
        // "-c" sets how many packets ping sends before it exits on its own, so waitFor below
        // returns.
        String command = "ping -c " + pingTimes + " " + ip;
        boolean isSuccess = false;
        Logger.log("NetStatusUtils------host = " + ip);
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                Logger.log( "ping fail:process is null.");
                appendLine(stringBuffer,"ping fail:process is null.");
                return false;
            }
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Output is read to the end before waitFor, so the process cannot stall on a full
            // output pipe.
            while ((line = successReader.readLine()) != null) {
                Logger.log( line);
                appendLine(stringBuffer,line);
            }
            int status = process.waitFor();
            // Only exit status 0 counts as success; any other status, or an exception, leaves
            // isSuccess false.
            if (status == 0) {
                Logger.log("exec cmd success:" + command);
                appendLine(stringBuffer,"exec cmd success:" + command);
                isSuccess = true;
            } else {
                Logger.log( "exec cmd fail.");
                appendLine(stringBuffer,"exec cmd fail.");
            }
            Logger.log( "exec finished.");
            appendLine(stringBuffer,"exec finished.");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            Logger.log("ping exit.");
            // Destroying the process and closing the reader run on every path, including the
            // exception paths.
            if (process != null) {
                process.destroy();
            }
            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    private static void appendLine(StringBuffer stringBuffer, String string){
        // A null buffer is allowed and simply skips collecting output.
        if (stringBuffer != null){
            stringBuffer.append(string + "\n");
        }
    }
}
