// Stand-in for android-image-cropper's CropImageView (the library is served by no registry): the
// guideline and crop-shape options the app hands to the crop screen.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    private CropImageView() {
    }
}
