package io.nn.lpop;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Singleton Editable.Factory. When DynamicLayout$ChangeWatcher can be loaded, it builds editables
 * through SpannableBuilder; otherwise it falls back to the default editable.
 */
final class CompatEditableFactory extends Editable.Factory {

	private static volatile Editable.Factory instance;
	private static Class changeWatcherClass;

	private static final Object lock = new Object();

	private CompatEditableFactory() {
		try {
			// initialize=false loads the class without running its static initializer.
			changeWatcherClass = Class.forName(
					"android.text.DynamicLayout$ChangeWatcher",
					false,
					getClass().getClassLoader()
			);
		} catch (Throwable t) {
			// the class is missing on some platforms; fall back to the default factory
		}
	}

	public static Editable.Factory getInstance() {
		// Double-checked locking; volatile makes the fully built instance visible to other
		// threads.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new CompatEditableFactory();
				}
			}
		}
		return instance;
	}

	@Override
	public Editable newEditable(CharSequence source) {
		if (changeWatcherClass != null) {
			return SpannableBuilder.create(changeWatcherClass, source);
		}
		return super.newEditable(source);
	}
}
