package io.nn.lpop;

public class VisitableNode extends Block {
    @Override
    public void accept(NodeVisitor visitor) {
        // Calls the visitor overload most specific to VisitableNode, chosen at compile time.
        visitor.visit(this);
    }
}
