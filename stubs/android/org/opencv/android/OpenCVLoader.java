// Stand-in for OpenCV's org.opencv.android.OpenCVLoader (OpenCV for Android is not served, and its
// native library cannot load on the JVM). Only the member the app calls: nothing is loaded, and
// loading is reported as done.
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        return true;
    }
}
