// Stand-in for appcompat AppCompatEditText (obfuscated name): a plain EditText.
package e.b.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class l_2 extends EditText {
    public l_2(Context context) {
        super(context);
    }

    public l_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
