package io.nn.lpop;

import java.util.HashMap;
import java.util.Map;

import io.noties.markwon.BlockHandlerDef;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.CustomBlock;
import org.commonmark.node.CustomNode;
import org.commonmark.node.Document;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.HtmlInline;
import org.commonmark.node.Image;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

/**
 * Walks a parsed document and writes its text and spans: each node goes to the visitor the plugins
 * registered for its class, a node without one just has its children visited.
 */
class NodeVisitor implements MarkwonVisitor {

    private final MarkwonConfiguration configuration;
    private final RenderProps renderProps;
    private final SpannableBuilder builder = new SpannableBuilder();
    private final Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<? extends Node>> nodes;
    private final BlockHandler blockHandler;

    NodeVisitor(MarkwonConfiguration configuration, RenderProps renderProps,
                Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<? extends Node>> nodes, BlockHandler blockHandler) {
        this.configuration = configuration;
        this.renderProps = renderProps;
        this.nodes = nodes;
        this.blockHandler = blockHandler;
    }

    @SuppressWarnings("unchecked")
    private void visitNode(Node node) {
        MarkwonVisitor.NodeVisitor<Node> nodeVisitor = (MarkwonVisitor.NodeVisitor<Node>) nodes.get(node.getClass());
        if (nodeVisitor != null) {
            nodeVisitor.visit(this, node);
        } else {
            visitChildren(node);
        }
    }

    @Override public void visit(BlockQuote node) { visitNode(node); }
    @Override public void visit(BulletList node) { visitNode(node); }
    @Override public void visit(Code node) { visitNode(node); }
    @Override public void visit(Document node) { visitNode(node); }
    @Override public void visit(Emphasis node) { visitNode(node); }
    @Override public void visit(FencedCodeBlock node) { visitNode(node); }
    @Override public void visit(HardLineBreak node) { visitNode(node); }
    @Override public void visit(Heading node) { visitNode(node); }
    @Override public void visit(ThematicBreak node) { visitNode(node); }
    @Override public void visit(HtmlInline node) { visitNode(node); }
    @Override public void visit(HtmlBlock node) { visitNode(node); }
    @Override public void visit(Image node) { visitNode(node); }
    @Override public void visit(IndentedCodeBlock node) { visitNode(node); }
    @Override public void visit(Link node) { visitNode(node); }
    @Override public void visit(ListItem node) { visitNode(node); }
    @Override public void visit(OrderedList node) { visitNode(node); }
    @Override public void visit(Paragraph node) { visitNode(node); }
    @Override public void visit(SoftLineBreak node) { visitNode(node); }
    @Override public void visit(StrongEmphasis node) { visitNode(node); }
    @Override public void visit(Text node) { visitNode(node); }
    @Override public void visit(LinkReferenceDefinition node) { visitNode(node); }
    @Override public void visit(CustomBlock node) { visitNode(node); }
    @Override public void visit(CustomNode node) { visitNode(node); }

    @Override
    public MarkwonConfiguration configuration() {
        return configuration;
    }

    @Override
    public RenderProps renderProps() {
        return renderProps;
    }

    @Override
    public SpannableBuilder builder() {
        return builder;
    }

    @Override
    public void visitChildren(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null) {
            // a visitor may unlink the node, so its sibling is taken first
            Node next = node.getNext();
            node.accept(this);
            node = next;
        }
    }

    @Override
    public boolean hasNext(Node node) {
        return node.getNext() != null;
    }

    @Override
    public void ensureNewLine() {
        if (builder.length() > 0 && builder.lastChar() != '\n') {
            builder.append('\n');
        }
    }

    @Override
    public void forceNewLine() {
        builder.append('\n');
    }

    @Override
    public int length() {
        return builder.length();
    }

    @Override
    public void clear() {
        renderProps.clearAll();
        builder.clear();
    }

    @Override
    public void setSpans(int start, Object spans) {
        SpannableBuilder.setSpans(builder, spans, start, builder.length());
    }

    @Override
    public <N extends Node> void setSpansForNode(N node, int start) {
        setSpansForNode(node.getClass(), start);
    }

    @Override
    public <N extends Node> void setSpansForNode(Class<N> node, int start) {
        setSpans(start, configuration.spansFactory().require(node).getSpans(configuration, renderProps));
    }

    @Override
    public <N extends Node> void setSpansForNodeOptional(N node, int start) {
        setSpansForNodeOptional(node.getClass(), start);
    }

    @Override
    public <N extends Node> void setSpansForNodeOptional(Class<N> node, int start) {
        SpanFactory factory = configuration.spansFactory().get(node);
        if (factory != null) {
            setSpans(start, factory.getSpans(configuration, renderProps));
        }
    }

    @Override
    public void blockStart(Node node) {
        blockHandler.blockStart(this, node);
    }

    @Override
    public void blockEnd(Node node) {
        blockHandler.blockEnd(this, node);
    }

    static class Builder implements MarkwonVisitor.Builder {
        private final Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<? extends Node>> nodes = new HashMap<>();
        private BlockHandler blockHandler;

        @Override
        public <N extends Node> MarkwonVisitor.Builder on(Class<N> node, MarkwonVisitor.NodeVisitor<? super N> nodeVisitor) {
            // null removes the visitor registered for the class
            if (nodeVisitor == null) {
                nodes.remove(node);
            } else {
                nodes.put(node, nodeVisitor);
            }
            return this;
        }

        @Override
        public MarkwonVisitor.Builder blockHandler(BlockHandler blockHandler) {
            this.blockHandler = blockHandler;
            return this;
        }

        @Override
        public MarkwonVisitor build(MarkwonConfiguration configuration, RenderProps renderProps) {
            BlockHandler handler = blockHandler != null ? blockHandler : new BlockHandlerDef();
            return new io.nn.lpop.NodeVisitor(configuration, renderProps, new HashMap<>(nodes), handler);
        }
    }
}
