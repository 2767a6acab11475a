/*
 * Sets which content MIME types the editor accepts by writing the array straight into EditorInfo's
 * contentMimeTypes field.
 */
package io.nn.lpop;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoCompat {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }
}
