// Stand-in for Kotlin's captured boolean reference.
package C1;

public final class MutableRef {
    public boolean element;
}
