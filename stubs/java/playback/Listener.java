// Stand-in for a media3 video-surface listener (the player it belongs to), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package playback;

public abstract class Listener {
    public Player player;

    /** media3's ExoPlayerImpl (setVideoOutput is private there). */
    public abstract static class Player {
        public abstract void setVideoOutput(Object output);
    }
}
