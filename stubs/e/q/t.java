// Stand-in for androidx lifecycle Observer (obfuscated name): a = onChanged.
package e.q;

public interface t<T> {
    void a(T value);
}
