package io.nn.lpop;

import java.io.File;

final class FileExtensionValidator extends Lambda implements Producer {
    final Producer producer;

    FileExtensionValidator(final Producer producer) {
        super(0);
        this.producer = producer;
    }

    @Override // io.nn.lpop.Producer
    public final File invoke() {
        File file = (File) producer.invoke();
        String fileExtension = CK.e(file);
        final PreferencesFileType preferencesFiletype = PreferencesFileType.PREFERENCES;
        if (Intrinsics.a(fileExtension, preferencesFiletype.f())) {
            return file;
        }
        throw new IllegalStateException(
                ("File extension for file: " + file + " does not match required extension for Preferences file: "
                                + preferencesFiletype.f())
                        .toString());
    }
}
