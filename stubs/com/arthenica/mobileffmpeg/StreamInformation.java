// Stand-in for mobile-ffmpeg's StreamInformation (the library is served by no registry): one
// stream of ffprobe's report.
package com.arthenica.mobileffmpeg;

import org.json.JSONObject;

public class StreamInformation {

    private final Long width;
    private final Long height;

    StreamInformation(JSONObject stream) {
        width = stream.has("width") ? stream.optLong("width") : null;
        height = stream.has("height") ? stream.optLong("height") : null;
    }

    /** Width in pixels, null for a stream without pictures (audio). */
    public Long getWidth() {
        return width;
    }

    /** Height in pixels, null for a stream without pictures (audio). */
    public Long getHeight() {
        return height;
    }
}
