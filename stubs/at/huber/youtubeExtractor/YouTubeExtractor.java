// Stand-in for android-youtubeExtractor's YouTubeExtractor (the library is served by no registry).
// YouTube can't be reached here: it takes the video id from the watch URL and hands back itag 22
// pointing at that id's video on the backend stand-in when the stand-in has it, else null.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class YouTubeExtractor {

    private static final String VIDEO_HOST = "http://api.backend.example/videos/";
    private static final Pattern VIDEO_ID =
            Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]+)");

    public YouTubeExtractor(Context context) {
    }

    /**
     * Looks the link up on a background thread, then calls onExtractionComplete on the main
     * looper.
     */
    public void extract(String youtubeLink) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String videoId = videoId(youtubeLink);
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            if (videoId != null) {
                meta = new VideoMeta(videoId);
                String url = VIDEO_HOST + videoId + ".mp4";
                if (answers(url)) {
                    files = new SparseArray<>();
                    files.put(22, new YtFile(new Format(22, "mp4"), url));
                }
            }
            SparseArray<YtFile> result = files;
            VideoMeta resultMeta = meta;
            mainHandler.post(() -> onExtractionComplete(result, resultMeta));
        }, "youtube-extractor").start();
    }

    /** Gets the streams found for the link (null when none) and the video's details. */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    private static String videoId(String link) {
        if (link == null) {
            return null;
        }
        Matcher m = VIDEO_ID.matcher(link);
        return m.find() ? m.group(1) : null;
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            System.out.println("YouTubeExtractor: " + url + ": " + e);
            return false;
        }
    }
}
