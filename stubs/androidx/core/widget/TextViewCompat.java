// Stand-in for androidx TextViewCompat: hands on to the TextView method of SDK 35.
package androidx.core.widget;

import android.widget.TextView;

public class TextViewCompat {
    public static void setAutoSizeTextTypeUniformWithConfiguration(TextView textView, int minSize, int maxSize, int step, int unit) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
    }
}
