/*
 * Enum of two constants, each with an empty class body.
 */
package io.nn.lpop;

public enum ValueKind {
  DEFAULT { },
  STRING { };
}
