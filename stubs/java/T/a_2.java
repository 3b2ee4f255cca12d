// Stand-in for media3's AnalyticsListener.EventTime as the library copies in app/stream (SeasonListUpdate, UiDispatcher) use it; nothing in the app builds one.
package T;

public abstract class a_2 {
}
