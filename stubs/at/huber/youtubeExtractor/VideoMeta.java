// Stand-in for android-youtubeExtractor's VideoMeta (the library is served by no registry): the
// details of the video looked up; here only its id is known.
package at.huber.youtubeExtractor;

public class VideoMeta {

    private final String videoId;

    VideoMeta(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
