// Stand-in for the IAB Open Measurement SDK's TreeWalker clean-up task under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.k;

public final class a implements Runnable {
    public a(b treeWalker) {
    }

    @Override
    public void run() {
    }
}
