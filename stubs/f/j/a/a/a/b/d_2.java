// Stand-in for the IAB Open Measurement SDK's device volume observer under its obfuscated name: no measurement session is ever made, so nothing here runs.
package f.j.a.a.a.b;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public final class d_2 extends ContentObserver {
    public Context a_4;

    public d_2(Handler handler) {
        super(handler);
    }
}
