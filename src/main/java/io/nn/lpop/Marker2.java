/*
 * Declares an empty abstract class with no fields or methods.
 */
package io.nn.lpop;

public abstract class Marker2 {}
