// Stand-in for mobile-ffmpeg's FFmpeg (the library is served by no registry): hands the argument
// array on to Debian's ffmpeg (package ffmpeg) and gives back its exit code.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final AtomicLong nextExecutionId = new AtomicLong(1);

    private FFmpeg() {
    }

    /** Runs ffmpeg with these arguments, blocking until it exits; its output goes to System.out. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        System.out.println("ffmpeg: running " + command);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    System.out.println("ffmpeg: " + line);
                }
            }
            int returnCode = process.waitFor();
            System.out.println("ffmpeg: exit code " + returnCode);
            return returnCode;
        } catch (IOException e) {
            System.out.println("ffmpeg: could not run: " + e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            System.out.println("ffmpeg: interrupted");
            return 1;
        }
    }

    /**
     * Runs ffmpeg on a background thread and calls the callback on the main looper with this
     * run's id and ffmpeg's exit code. Returns the run's id.
     */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = nextExecutionId.getAndIncrement();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int returnCode = execute(arguments);
            mainHandler.post(() -> callback.apply(executionId, returnCode));
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }
}
