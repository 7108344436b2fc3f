// Stand-in for mobile-ffmpeg's Config (the library is served by no registry): the return code the app compares.
package com.arthenica.mobileffmpeg;

public class Config {

    /** ffmpeg's exit code for a run that finished without error. */
    public static final int RETURN_CODE_SUCCESS = 0;

    private Config() {
    }
}
