// Stand-in for appcompat AppCompatButton (obfuscated name): a plain Button.
package e.b.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class g_2 extends Button {
    public g_2(Context context) {
        super(context);
    }

    public g_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
