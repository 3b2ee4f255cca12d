// Stand-in for kotlin.text.Regex (its private nativePattern) as the library copy in
// app/stream/RowLoader.java (its default kind, Regex.find) uses it; nothing in the app builds one.
package base;

public abstract class PatternHolder {
    public Object pattern;
}
