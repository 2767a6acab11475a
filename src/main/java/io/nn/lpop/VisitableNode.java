/*
 * A commonmark custom block whose accept hands itself to the visitor's CustomBlock overload.
 */
package io.nn.lpop;

import org.commonmark.node.CustomBlock;
import org.commonmark.node.Visitor;

public class VisitableNode extends CustomBlock {
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
