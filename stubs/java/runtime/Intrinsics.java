// Stand-in for kotlin.jvm.internal.Intrinsics under another name that the shrunk code uses; lang.KotlinIntrinsics holds the members.
package runtime;

public final class Intrinsics extends lang.KotlinIntrinsics {
    private Intrinsics() {
    }
}
