/*
 * Empty abstract type with no members, usable only as a supertype.
 */
package io.nn.lpop;

public abstract class MarkerBase {}
