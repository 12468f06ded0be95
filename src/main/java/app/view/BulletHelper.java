/*
 * Rebuilds a text view's text line by line. A leading "- " or "* " marker is dropped and that line
 * gets a BulletSpan; the new text is set only when at least one line was marked.
 */
package app.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the lines of a text view that start with "- " or "* " as bullet points.
 */
public final class BulletHelper {

    private BulletHelper() {
    }

    public static void apply(View view) {
        if (!(view instanceof TextView) || ((TextView) view).getText() == null) {
            return;
        }
        TextView textView = (TextView) view;
        // The limit -1 keeps trailing empty strings, so trailing newlines survive the rebuild. For
        // example "- a\nb\n" splits into "- a", "b" and "", and becomes "a\nb\n" with a bullet
        // over "a".
        String[] lines = textView.getText().toString().split("\n", -1);
        SpannableStringBuilder text = new SpannableStringBuilder();
        boolean changed = false;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            int start = text.length();
            if (line.startsWith("- ") || line.startsWith("* ")) {
                text.append(line.substring(2));
                // The span covers only the line's own characters, not the newline appended after
                // it; 16 is passed as the gap width.
                text.setSpan(new BulletSpan(16), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                changed = true;
            } else {
                text.append(line);
            }
            if (i < lines.length - 1) {
                text.append('\n');
            }
        }
        // Text with no marked line is never replaced, so it keeps its original CharSequence.
        if (changed) {
            textView.setText(text);
        }
    }
}
