// Stand-in for autoimageslider's SliderAnimations (the library is served by no registry): how
// SliderView moves from one page to the next.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
