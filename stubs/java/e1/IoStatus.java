// Stand-in for coil's DiskLruCache (its hasJournalErrors flag) as the library copy in
// app/stream/SwitchLambda.java (kind 8, the journal writer's fault handler) uses it; nothing in the
// app builds one.
package e1;

public abstract class IoStatus {
    public boolean hasIoError;
}
