// Stand-in for a media3 analytics event lambda (a decoder name) as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package T;

public final class g_2 {
    public final a_2 eventTime;
    public final String value;
    public final int kind;

    public g_2(a_2 eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
