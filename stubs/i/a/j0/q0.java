// Stand-in for streamsupport's IntStream under its obfuscated name.
package i.a.j0;

public interface q0 {
    q0 A(java.util.function.IntPredicate predicate);

    Object p(i0 terminalOp);
}
