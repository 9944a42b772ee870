/*
 * Holds one process-wide JsonArray of videos in a static field that is set and read through static
 * methods, so the singleton instance carries no state of its own.
 */
package br.com.welvanix.branovia.mg.util;

import com.google.gson.JsonArray;

public class VideosReuso {

    private static JsonArray videos;

    private static final VideosReuso ourInstance = new VideosReuso();

    public static VideosReuso getInstance() {
        return ourInstance;
    }

    private VideosReuso() {
    }

    public static JsonArray getVideos() {
        return videos;
    }

    public static void setVideos(JsonArray videos) {
        VideosReuso.videos = videos;
    }
}
