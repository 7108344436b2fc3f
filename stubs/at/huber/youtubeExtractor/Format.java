// Stand-in for android-youtubeExtractor's Format (the library is served by no registry): the
// itag of a stream and its file extension.
package at.huber.youtubeExtractor;

public class Format {

    private final int itag;
    private final String ext;

    Format(int itag, String ext) {
        this.itag = itag;
        this.ext = ext;
    }

    public int getItag() {
        return itag;
    }

    public String getExt() {
        return ext;
    }
}
