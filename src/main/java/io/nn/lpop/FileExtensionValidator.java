/*
 * Wraps a file-producing Function0 so that each invoke calls the producer once, takes the
 * extension after the last dot of the returned File, and returns that File only if the extension
 * equals PreferencesSerializer's. Otherwise it throws IllegalStateException naming the file and
 * the expected extension. PreferencesFactory hands this wrapper to the core DataStore as its
 * produceFile.
 */
package io.nn.lpop;

import androidx.datastore.preferences.core.PreferencesSerializer;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class FileExtensionValidator extends Lambda implements Function0 {
    final Function0 producer;

    FileExtensionValidator(final Function0 producer) {
        super(0);
        this.producer = producer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final File invoke() {
        File file = (File) producer.invoke();
        String fileExtension = FilesKt.getExtension(file);
        final PreferencesSerializer preferencesFiletype = PreferencesSerializer.INSTANCE;
        if (Intrinsics.areEqual(fileExtension, preferencesFiletype.getFileExtension())) {
            return file;
        }
        throw new IllegalStateException(
                ("File extension for file: " + file + " does not match required extension for Preferences file: "
                                + preferencesFiletype.getFileExtension())
                        .toString());
    }
}
