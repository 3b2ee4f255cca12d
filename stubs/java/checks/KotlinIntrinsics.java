// Stand-in for kotlin.jvm.internal.Intrinsics under another name that the shrunk code uses; lang.KotlinIntrinsics holds the members.
package checks;

public final class KotlinIntrinsics extends lang.KotlinIntrinsics {
    private KotlinIntrinsics() {
    }
}
