// Stand-in for a media3 analytics event lambda (a format change) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package T;

public final class d_2 {
    public final a_2 eventTime;
    public final K.s_2 format;
    public final S.g_2 evaluation;

    public d_2(a_2 eventTime, K.s_2 format, S.g_2 evaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
    }
}
