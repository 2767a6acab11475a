package io.nn.lpop;

/** The error a consent form failed to load with (ConsentLoadListener). */
public interface FormError {
}
