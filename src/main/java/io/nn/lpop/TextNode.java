package io.nn.lpop;

import java.util.List;

public class TextNode extends BlockParserBase {

    private final ParagraphBlock rootNode = new ParagraphBlock();

    private LineCollector textBuffer = new LineCollector();

    @Override
    public void removeIfEmpty() {
        if (textBuffer.getContent().length() == 0) {
            rootNode.unlink();
        }
    }

    @Override
    public void parseContent(InlineContentParser parser) {
        CharSequence content = textBuffer.getContent();
        // Nothing is parsed when no lines were collected.
        if (content.length() > 0) {
            parser.parse(content.toString(), rootNode);
        }
    }

    @Override
    public BlockContinuation createResult(ParserState state) {
        // A non-blank line continues the block at its index; a blank line ends it.
        if (!state.isBlank()) {
            return BlockContinuation.atIndex(state.getIndex());
        }
        return BlockContinuation.none();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Block getNode() {
        return rootNode;
    }

    @Override
    public void setText(CharSequence text) {
        textBuffer.addLine(text);
    }

    public CharSequence getText() {
        return textBuffer.getContent();
    }

    public List getLines() {
        return textBuffer.getLines();
    }
}
