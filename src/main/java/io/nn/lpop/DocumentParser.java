package io.nn.lpop;

import org.commonmark.internal.BlockContinueImpl;
import org.commonmark.internal.BlockQuoteParser;
import org.commonmark.internal.BlockStartImpl;
import org.commonmark.internal.DocumentBlockParser;
import org.commonmark.internal.FencedCodeBlockParser;
import org.commonmark.internal.HeadingParser;
import org.commonmark.internal.HtmlBlockParser;
import org.commonmark.internal.IndentedCodeBlockParser;
import org.commonmark.internal.InlineParserContextImpl;
import org.commonmark.internal.ListBlockParser;
import org.commonmark.internal.ThematicBreakParser;
import org.commonmark.internal.util.Parsing;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.Document;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.Paragraph;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.InlineParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockParser;
import org.commonmark.parser.block.BlockParserFactory;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Markdown document parser.
 * <p>
 * Splits the input into lines, builds the block structure line by line and then parses the inline content of
 * every block.
 */
public class DocumentParser implements ParserState {

    /**
     * Insertion order matters: when this set is passed to createBlockParserFactories, the built-in
     * factories are tried in this order.
     */
    private static final Set defaultBlockParserTypes = new LinkedHashSet<>(Arrays.asList(
            BlockQuote.class,
            Heading.class,
            FencedCodeBlock.class,
            HtmlBlock.class,
            ThematicBreak.class,
            FlaggedBase.class,
            IndentedCodeBlock.class
    ));

    private static final Map blockParserFactories;

    static {
        // Every type passed to createBlockParserFactories needs an entry here, or map.get puts a
        // null into the factory list.
        Map map = new HashMap<>();
        map.put(BlockQuote.class, new BlockQuoteParser.Factory());
        map.put(Heading.class, new HeadingParser.Factory());
        map.put(FencedCodeBlock.class, new FencedCodeBlockParser.Factory());
        map.put(HtmlBlock.class, new HtmlBlockParser.Factory());
        map.put(ThematicBreak.class, new ThematicBreakParser.Factory());
        map.put(FlaggedBase.class, new ListBlockParser.Factory());
        map.put(IndentedCodeBlock.class, new IndentedCodeBlockParser.Factory());
        blockParserFactories = Collections.unmodifiableMap(map);
    }


    private CharSequence line;

    /**
     * current index (offset) in input line (0-based)
     */
    private int index = 0;
    private int column = 0;

    /**
     * index (offset) of the next non-space character in the input line (0-based)
     */
    private int nextNonSpaceIndex = 0;

    /**
     * current column of the next non-space character (0-based)
     */
    private int nextNonSpaceColumn = 0;

    /**
     * Number of columns between the current column and the next non-space character.
     */
    private int indent = 0;

    private boolean blank;

    /**
     * Set when the current position lies in the middle of a tab.
     */
    private boolean partiallyConsumedTab;

    private final Map referenceMap = new LinkedHashMap<>();

    /**
     * Parser used for the document-level block node.
     */
    private final DocumentBlockParser documentBlockParser;

    /**
     * Top is last, may change during parsing.
     */
    private List<BlockParser> openBlockParsers = new ArrayList<>();
    private Set<BlockParser> allBlockParsers = new LinkedHashSet<>();

    private final List<BlockParserFactory> blockParserFactoryList;
    private final InlineParserFactory inlineParserFactory;
    private final List delimiterProcessorList;

    /**
     * Creates a new parser with the given configuration.
     *
     * @param blockParserFactoryList the list of configured block parser factories, in the order that they should attempt to match
     * @param inlineParserFactory    used to create new inline parsers
     */
    public DocumentParser(List blockParserFactoryList, InlineParserFactory inlineParserFactory, List delimiterProcessorList) {
        this.blockParserFactoryList = blockParserFactoryList;
        this.inlineParserFactory = inlineParserFactory;
        this.delimiterProcessorList = delimiterProcessorList;

        // The document parser must be the first open parser: parseLine starts matching at index 1,
        // and it keeps the open list from being empty while lines are parsed.
        documentBlockParser = new DocumentBlockParser();
        addBlockParser(documentBlockParser);
    }

    public static Set getDefaultBlockParserTypes() {
        return defaultBlockParserTypes;
    }

    /**
     * Custom factories are placed first, so they are tried before any built-in one; built-ins
     * follow in the iteration order of blockParserTypes.
     */
    public static List createBlockParserFactories(List blockParserFactoryList, Set blockParserTypes) {
        List list = new ArrayList<>();
        list.addAll(blockParserFactoryList);
        for (Class blockParserType : (Set<Class>) blockParserTypes) {
            list.add(blockParserFactories.get(blockParserType));
        }
        return list;
    }

    /**
     * Parses the given input into a document.
     */
    public Document parse(String input) {
        int lineStart = 0;
        int lineBreak;
        // A "\r" directly followed by "\n" counts as one break, so CRLF input does not produce an
        // extra empty line.
        while ((lineBreak = Parsing.findLineBreak(input, lineStart)) != -1) {
            CharSequence line = input.substring(lineStart, lineBreak);
            parseLine(line);
            if (lineBreak + 1 < input.length() && input.charAt(lineBreak) == '\r' && input.charAt(lineBreak + 1) == '\n') {
                lineStart = lineBreak + 2;
            } else {
                lineStart = lineBreak + 1;
            }
        }
        // Text after the last break becomes a final line. Input ending in a break adds no empty
        // last line, and empty input parses no lines at all.
        if (input.length() > 0 && (lineStart == 0 || lineStart < input.length())) {
            CharSequence line = input.substring(lineStart);
            parseLine(line);
        }

        return finalizeDocument();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean isBlank() {
        return blank;
    }

    @Override
    public int getIndent() {
        return indent;
    }

    @Override
    public CharSequence getLine() {
        return line;
    }

    @Override
    public int getNextNonSpaceIndex() {
        return nextNonSpaceIndex;
    }

    @Override
    public BlockParser getActiveBlockParser() {
        // Top of the stack. While lines are parsed the document parser stays at index 0, so this
        // never reads an empty list.
        return openBlockParsers.get(openBlockParsers.size() - 1);
    }

    @Override
    public int getColumn() {
        return column;
    }

    private void addBlockParser(BlockParser blockParser) {
        openBlockParsers.add(blockParser);
        allBlockParsers.add(blockParser);
    }

    private BlockParser addChildBlockParser(BlockParser blockParser) {
        // Open parsers are closed from the top down until one accepts the new block, so a block
        // that cannot nest ends the blocks around it.
        while (!getActiveBlockParser().canContain(blockParser.getBlock())) {
            closeBlockParser(getActiveBlockParser());
        }

        getActiveBlockParser().getBlock().appendChild(blockParser.getBlock());

        addBlockParser(blockParser);

        return blockParser;
    }

    private void closeBlockParser(BlockParser blockParser) {
        if (getActiveBlockParser() == blockParser) {
            removeLastBlockParser();
        }
        // Note that we don't remove the block parser from allBlockParsers yet since we might need it for inline parsing
        if (blockParser instanceof TextNode) {
            // Definitions are moved out before closeBlock, so they end up in front of the
            // paragraph's block.
            processReferenceDefinitions((TextNode) blockParser);
        }
        blockParser.closeBlock();
    }

    private void removeLastBlockParser() {
        openBlockParsers.remove(openBlockParsers.size() - 1);
    }

    /**
     * Used when a block start replaces the active parser. It leaves both lists, so it gets no
     * inline parsing, but its reference definitions are still kept.
     */
    private void removeUnmatchedBlockParser() {
        BlockParser unmatchedBlockParser = getActiveBlockParser();
        removeLastBlockParser();
        allBlockParsers.remove(unmatchedBlockParser);
        if (unmatchedBlockParser instanceof TextNode) {
            TextNode textNode = (TextNode) unmatchedBlockParser;
            processReferenceDefinitions(textNode);
        }
        unmatchedBlockParser.getBlock().unlink();
    }

    private Document finalizeDocument() {
        // Every block is closed before inline parsing, so the reference map is complete before any
        // link is resolved.
        closeBlockParsers(openBlockParsers);
        processInlines();
        return this.documentBlockParser.getBlock();
    }

    /**
     * Analyze a line of text and update the document appropriately. We parse markdown text by calling this on each line of input, then finalizing the document.
     */
    private void parseLine(CharSequence ln) {
        // Position state is reset for each line; a partial tab left over from the previous line
        // would shift content.
        this.line = Parsing.prepareLine(ln);
        this.index = 0;
        this.column = 0;
        this.partiallyConsumedTab = false;

        // For each open block, check whether the line continues it.
        // The document always matches, so start at the second block parser.
        int matches = 1;
        for (BlockParser blockParser : openBlockParsers.subList(1, openBlockParsers.size())) {
            findNextNonSpace();

            // Any result other than BlockContinueImpl is a mismatch: this parser and everything
            // above it stay unmatched.
            BlockContinue result = blockParser.tryContinue(this);
            if (!(result instanceof BlockContinueImpl)) {
                break;
            }
            BlockContinueImpl blockContinue = (BlockContinueImpl) result;
            // Finalizing consumes the whole line; no block start or content is tried for it.
            if (blockContinue.isFinalize()) {
                closeBlockParser(blockParser);
                return;
            }
            // A new index takes precedence over a new column.
            if (blockContinue.getNewIndex() != -1) {
                advanceToIndex(blockContinue.getNewIndex());
            } else if (blockContinue.getNewColumn() != -1) {
                advanceToColumn(blockContinue.getNewColumn());
            }
            matches++;
        }

        // Copied, because closing parsers shrinks openBlockParsers and a subList view would not
        // survive that.
        List unmatchedBlockParsers = new ArrayList<>(openBlockParsers.subList(matches, openBlockParsers.size()));
        BlockParser lastMatchedBlockParser = openBlockParsers.get(matches - 1);

        // True when every open parser matched this line.
        boolean allClosed = unmatchedBlockParsers.isEmpty();
        // New blocks can only start inside a paragraph or a container
        boolean tryBlockStarts = lastMatchedBlockParser.getBlock() instanceof Paragraph || lastMatchedBlockParser.isContainer();

        while (tryBlockStarts) {
            findNextNonSpace();

            // A blank line, or a line starting with a letter without code indent, cannot start a block
            if (isBlank() || indent < Parsing.CODE_BLOCK_INDENT && Parsing.isLetter(line, nextNonSpaceIndex)) {
                advanceToIndex(nextNonSpaceIndex);
                break;
            }

            BlockStartImpl result = findBlockStart(lastMatchedBlockParser);
            if (result == null) {
                // not a new block start, we are done with the start of this line
                advanceToIndex(nextNonSpaceIndex);
                break;
            }

            // New block start, close all unmatched block parsers
            if (!allClosed) {
                // Unmatched parsers are closed only once, on the first block start of the line.
                closeBlockParsers(unmatchedBlockParsers);
                allClosed = true;
            }

            if (result.getNewIndex() != -1) {
                advanceToIndex(result.getNewIndex());
            } else if (result.getNewColumn() != -1) {
                advanceToColumn(result.getNewColumn());
            }

            // The active parser is discarded rather than closed, so its block leaves the tree.
            if (result.isReplaceActiveBlockParser()) {
                removeUnmatchedBlockParser();
            }
            for (BlockParser blockParser : result.getBlockParsers()) {
                lastMatchedBlockParser = addChildBlockParser(blockParser);
                // Only a container lets the loop look for another nested start on the same line;
                // the last added parser decides.
                tryBlockStarts = blockParser.isContainer();
            }
        }

        // Lazy continuation: the unmatched parsers stay open and the line is appended to the
        // innermost one, which is still active.
        if (!allClosed && !isBlank() && getActiveBlockParser().canHaveLazyContinuationLines()) {
            // lazy continuation line
            addLine();
        } else {
            if (!allClosed) {
                closeBlockParsers(unmatchedBlockParsers);
            }
            // A matched leaf takes the rest of the line. A container gets a new TextNode only for
            // a non-blank line, so blank lines inside a container add nothing.
            if (!lastMatchedBlockParser.isContainer()) {
                addLine();
            } else if (!isBlank()) {
                addChildBlockParser(new TextNode());
                addLine();
            }
        }
    }

    /**
     * Add line content to the active block parser. We assume it can accept lines -- that check should be done before
     * calling this.
     */
    private void addLine() {
        CharSequence content;
        if (partiallyConsumedTab) {
            // index still points at the tab, so the text after it is taken and the rest of the
            // tab's columns are filled with spaces.
            content = line.subSequence(index + 1, line.length());
            // Replace the rest of the partially consumed tab with spaces
            int spaces = Parsing.columnsToNextTabStop(column);
            StringBuilder sb = new StringBuilder(content.length() + spaces);
            for (int i = 0; i < spaces; i++) {
                sb.append(' ');
            }
            sb.append(content);
            content = sb.toString();
        } else {
            content = line.subSequence(index, line.length());
        }
        getActiveBlockParser().addLine(content);
    }

    private static class BlockParserState implements MatchedBlockParser {

        private final BlockParser blockParser;

        public BlockParserState(BlockParser blockParser) {
            this.blockParser = blockParser;
        }

        @Override
        public BlockParser getMatchedBlockParser() {
            return blockParser;
        }

        @Override
        public CharSequence getParagraphContent() {
            if (blockParser instanceof TextNode) {
                TextNode textNode = (TextNode) blockParser;
                CharSequence content = textNode.getText();
                // Empty paragraph text is reported as null, just like having no paragraph at all.
                if (content.length() == 0) {
                    return null;
                } else {
                    return content;
                }
            }
            return null;
        }
    }

    private void closeBlockParsers(List blockParsers) {
        // Closed from last to first, so children close before their parents, and each close pops
        // the current top.
        for (int i = blockParsers.size() - 1; i >= 0; i--) {
            BlockParser blockParser = (BlockParser) blockParsers.get(i);
            closeBlockParser(blockParser);
        }
    }

    /**
     * Parses the inline content of all block parsers.
     */
    private void processInlines() {
        InlineParserContext context = new InlineParserContextImpl(delimiterProcessorList, referenceMap);

        InlineParser inlineParser = inlineParserFactory.create(context);

        // Insertion order, so blocks are inline-parsed in the order they were opened. Closed
        // parsers are included; replaced ones are not.
        for (BlockParser blockParser : allBlockParsers) {
            blockParser.parseInlines(inlineParser);
        }
    }

    private BlockStartImpl findBlockStart(BlockParser blockParser) {
        BlockParserState matchedBlockParser = new BlockParserState(blockParser);
        // The first factory in list order that returns a start wins; the later ones are not asked.
        for (BlockParserFactory blockParserFactory : blockParserFactoryList) {
            BlockStart result = blockParserFactory.tryStart(this, matchedBlockParser);
            if (result instanceof BlockStartImpl) {
                return (BlockStartImpl) result;
            }
        }
        return null;
    }

    /**
     * Find the next non-space character after the current index, counting tabs up to the next tab stop.
     */
    private void findNextNonSpace() {
        // Only looks ahead: index and column are unchanged. For example, a tab at column 1
        // followed by "a" gives nextNonSpaceColumn 4 and indent 3.
        int i = index;
        int cols = column;
        blank = true;
        int length = line.length();
        while (i < length) {
            char c = line.charAt(i);
            switch (c) {
                case ' ':
                    i++;
                    cols++;
                    continue;
                case '\t':
                    i++;
                    cols += (4 - (cols % 4));
                    continue;
            }
            blank = false;
            break;
        }
        nextNonSpaceIndex = i;
        nextNonSpaceColumn = cols;
        indent = nextNonSpaceColumn - column;
    }

    /**
     * Advance to the given column; this may stop in the middle of a tab.
     */
    private void advanceToColumn(int targetColumn) {
        // A target at or past the next non-space character lets us skip straight to it.
        if (targetColumn >= nextNonSpaceColumn) {
            index = nextNonSpaceIndex;
            column = nextNonSpaceColumn;
        }
        int length = line.length();
        // Stops at the end of the line even if the target is not reached.
        while (column < targetColumn && index != length) {
            advance();
        }
        if (column > targetColumn) {
            // Last character was a tab and we overshot our target
            index--;
            // The index steps back onto the tab and the column is clamped to the target; addLine
            // later pads the rest of the tab with spaces.
            column = targetColumn;
            partiallyConsumedTab = true;
        } else {
            partiallyConsumedTab = false;
        }
    }

    /**
     * Advancing by index never ends inside a tab, so the partial-tab flag is always cleared.
     */
    private void advanceToIndex(int targetIndex) {
        // A target at or past the next non-space character lets us skip straight to it.
        if (targetIndex >= nextNonSpaceIndex) {
            index = nextNonSpaceIndex;
            column = nextNonSpaceColumn;
        }
        int length = line.length();
        while (index < targetIndex && index != length) {
            advance();
        }
        partiallyConsumedTab = false;
    }

    /**
     * Move one character forward; a tab advances the column to the next tab stop.
     */
    private void advance() {
        if (line.charAt(index) == '\t') {
            index++;
            column += Parsing.columnsToNextTabStop(column);
        } else {
            index++;
            column++;
        }
    }

    /**
     * Process link reference definitions: each one is inserted before the paragraph's block and the first
     * definition for a label is remembered.
     */
    private void processReferenceDefinitions(TextNode textNode) {
        for (LinkReferenceDefinition definition : (List<LinkReferenceDefinition>) textNode.getLines()) {
            textNode.getBlock().insertBefore(definition);

            String reference = definition.getLabel();
            // Only the first definition for a label is kept; later ones with the same label stay
            // in the tree but do not override it. Labels are compared exactly as getLabel returns
            // them.
            if (!referenceMap.containsKey(reference)) {
                referenceMap.put(reference, definition);
            }
        }
    }

}
