// Stand-in for mobile-ffmpeg's ExecuteCallback (the library is served by no registry): the end of an async run.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    /** Called on the main looper once ffmpeg has exited. */
    void apply(long executionId, int returnCode);
}
