package io.nn.lpop;

import org.commonmark.node.Node;

/**
 * Declares nothing of its own over Node.
 */
abstract class BaseNode extends Node {
}
