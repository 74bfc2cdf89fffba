package com.talbetor;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

/**
 * Input filters for the account screens' text fields.
 */
public final class InputFilterFactory {
    private InputFilterFactory() {
    }

    /** Drops Chinese characters (CJK ideographs) from whatever is typed or pasted. */
    public static InputFilter noChineseFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            SpannableStringBuilder kept = null;
            for (int i = end - 1; i >= start; i--) {
                if (Character.UnicodeScript.of(source.charAt(i)) == Character.UnicodeScript.HAN) {
                    if (kept == null) kept = new SpannableStringBuilder(source, start, end);
                    kept.delete(i - start, i - start + 1);
                }
            }
            // null keeps the input as it was
            return kept;
        };
    }
}
