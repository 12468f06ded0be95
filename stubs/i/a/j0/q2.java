// Stand-in for streamsupport's StreamShape under its obfuscated name.
package i.a.j0;

public enum q2 {
    REFERENCE
}
