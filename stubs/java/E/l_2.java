// Stand-in for androidx.media3.common.BasePlayer under the name that the copy of media3's
// settings adapter (app/tv/ui/ChannelAdapter variant 1, which nothing builds) uses: e =
// isCommandAvailable.
package E;

public abstract class l_2 implements K.W_2 {
    public abstract boolean e(int command);
}
