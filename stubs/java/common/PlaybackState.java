// Stand-in for media3's Player (isPlaying) under the name that the shrunk code uses.
package common;

public interface PlaybackState {
    boolean isPlaying();
}
