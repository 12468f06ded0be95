// Stand-in for the IAB Open Measurement SDK's AdSession under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.d;

public abstract class b {
}
