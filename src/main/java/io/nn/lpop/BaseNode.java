package io.nn.lpop;

/**
 * Declares nothing of its own over AbstractNode.
 */
abstract class BaseNode extends AbstractNode {
}
