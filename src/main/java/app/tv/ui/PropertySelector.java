/*
 * Four shared single-argument functions in one Lambda class, picked by variant. They test whether
 * a value is an HTTP invalid-response-code error, return a throwable's cause, and return an
 * episode's season number or episode number boxed as an Integer.
 */
package app.tv.ui;

import com.velsafen.player.data.Episode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.media3.datasource.HttpDataSource;

public final class PropertySelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final PropertySelector IS_SELECTABLE = new PropertySelector(1, 0);
    public static final PropertySelector CAUSE = new PropertySelector(1, 1);
    public static final PropertySelector SEASON_NUMBER = new PropertySelector(1, 2);
    public static final PropertySelector EPISODE_NUMBER = new PropertySelector(1, 3);
    /**
     * Any variant above 2 behaves as the episode-number function, since it falls to the default
     * branch.
     */
    public final int variant;

    public PropertySelector(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0:
                // True only for an HTTP response-code error; null gives false.
                return value instanceof HttpDataSource.InvalidResponseCodeException;
            case 1:
                {
                    // Variants 1 and up cast first, so a value of the wrong type throws
                    // ClassCastException. They then reject null through checkNotNullParameter. The
                    // cause returned here may itself be null.
                    Throwable e = (Throwable) value;
                    Intrinsics.checkNotNullParameter(e, "it");
                    return e.getCause();
                }
            case 2:
                {
                    Episode episode = (Episode) value;
                    Intrinsics.checkNotNullParameter(episode, "it");
                    return Integer.valueOf(episode.getSeasonNumber());
                }
            default:
                {
                    Episode episode = (Episode) value;
                    Intrinsics.checkNotNullParameter(episode, "it");
                    return Integer.valueOf(episode.getEpisodeNumber());
                }
        }
    }
}
