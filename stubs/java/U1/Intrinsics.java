// Stand-in for kotlin.jvm.internal.Intrinsics under another name that the shrunk code uses; lang.KotlinIntrinsics holds the members.
package U1;

public final class Intrinsics extends lang.KotlinIntrinsics {
    private Intrinsics() {
    }
}
