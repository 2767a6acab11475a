/*
 * Parses paragraph-like blocks for commonmark. The parser calls addLine for each line, which goes
 * into a paragraph buffer. tryContinue keeps the block open until a blank line, and lazy
 * continuation lines may join it. On close, a paragraph with no content is unlinked from the
 * document. Later, parseInlines runs inline parsing over the buffered text into the same Paragraph
 * node, so it must come after all lines are added.
 */
package io.nn.lpop;

import org.commonmark.internal.ParagraphParser;
import org.commonmark.node.Block;
import org.commonmark.node.Paragraph;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.ParserState;

import java.util.List;

public class TextNode extends AbstractBlockParser {

    private final Paragraph rootNode = new Paragraph();

    private ParagraphParser textBuffer = new ParagraphParser();

    @Override
    public void closeBlock() {
        if (textBuffer.getContentString().length() == 0) {
            // An empty block is removed so it leaves no empty paragraph in the tree.
            rootNode.unlink();
        }
    }

    @Override
    public void parseInlines(InlineParser parser) {
        CharSequence content = textBuffer.getContentString();
        if (content.length() > 0) {
            // Inline nodes are attached as children of rootNode, the node getBlock returns.
            parser.parse(content.toString(), rootNode);
        }
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        if (!state.isBlank()) {
            // A non-blank line continues the block from the current index; a blank line ends it.
            return BlockContinue.atIndex(state.getIndex());
        }
        return BlockContinue.none();
    }

    @Override
    public boolean canHaveLazyContinuationLines() {
        return true;
    }

    @Override
    public Block getBlock() {
        return rootNode;
    }

    @Override
    public void addLine(CharSequence text) {
        textBuffer.addLine(text);
    }

    public CharSequence getText() {
        return textBuffer.getContentString();
    }

    public List getLines() {
        // Returns the definitions the paragraph buffer has gathered from the added lines.
        return textBuffer.getDefinitions();
    }
}
