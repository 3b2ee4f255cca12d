// Stand-in for media3's SpliceScheduleCommand.ComponentSplice, whose constructor is private.
package scte35;

public final class SpliceComponent {
    public final int componentTag;
    public final long spliceTime;

    public SpliceComponent(int componentTag, long spliceTime) {
        this.componentTag = componentTag;
        this.spliceTime = spliceTime;
    }
}
