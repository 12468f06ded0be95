// Stand-in for streamsupport's CompletableFuture under its obfuscated name; the JDK one does the work.
package i.a.h0;

public class a<T> extends java.util.concurrent.CompletableFuture<T> {
}
