// Stand-in for kotlin.collections.AbstractCollection under the name that the shrunk code uses.
package H1;

public abstract class AbstractCollection<E> extends kotlin.collections.AbstractCollection<E> {
}
