// Stand-in for mobile-ffmpeg's FFprobe (the library is served by no registry): asks Debian's
// ffprobe (package ffmpeg) for a file's streams.
package com.arthenica.mobileffmpeg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFprobe {

    private FFprobe() {
    }

    /** The file's streams as ffprobe lists them, or null when ffprobe fails on it. */
    public static MediaInformation getMediaInformation(String path) {
        try {
            // Runs the system's ffprobe as a separate process rather than the library's own, and
            // asks only for streams, so no container-format section is read, unlike the library's
            // MediaInformation, which also reports the format.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-print_format", "json",
                    "-show_streams", path).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            process.getOutputStream().close();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
            }
            int returnCode = process.waitFor();
            if (returnCode != 0) {
                System.out.println("ffprobe: exit code " + returnCode + " for " + path);
                return null;
            }
            JSONArray streams = new JSONObject(output.toString(StandardCharsets.UTF_8.name()))
                    .optJSONArray("streams");
            List<StreamInformation> list = new ArrayList<>();
            for (int i = 0; streams != null && i < streams.length(); i++) {
                list.add(new StreamInformation(streams.getJSONObject(i)));
            }
            return new MediaInformation(list);
        } catch (IOException | JSONException e) {
            System.out.println("ffprobe: failed on " + path + ": " + e);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
