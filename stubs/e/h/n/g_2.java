// Stand-in for androidx TextViewCompat (obfuscated name): l = setAutoSizeTextTypeUniformWithConfiguration.
package e.h.n;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class g_2 {
    public static void l(TextView textView, int minSize, int maxSize, int step, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, step, unit);
    }
}
