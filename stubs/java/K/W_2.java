// Stand-in for androidx.media3.common.Player under the name that the copy of media3's
// settings adapter (app/tv/ui/ChannelAdapter variant 1, which nothing builds) uses.
package K;

public interface W_2 {
}
