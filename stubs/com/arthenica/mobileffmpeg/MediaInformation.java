// Stand-in for mobile-ffmpeg's MediaInformation (the library is served by no registry): what
// FFprobe found in a file.
package com.arthenica.mobileffmpeg;

import java.util.List;

public class MediaInformation {

    private final List<StreamInformation> streams;

    MediaInformation(List<StreamInformation> streams) {
        this.streams = streams;
    }

    /** The streams in the order the file holds them. */
    public List<StreamInformation> getStreams() {
        return streams;
    }
}
