// Stand-in for R8's outline helper class (GeneratedOutlineSupport): StringBuilder starters.
package f.b.b.a;

public final class a {
    public static StringBuilder x(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder A(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
