package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.commonmark.internal.InlineParserImpl;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Document;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.Link;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.Text;
import org.junit.Test;

import java.util.Collections;

public class DocumentParserTest {

    private static Document parse(String input) {
        DocumentParser parser = new DocumentParser(
                DocumentParser.createBlockParserFactories(Collections.emptyList(), DocumentParser.getDefaultBlockParserTypes()),
                InlineParserImpl::new, Collections.emptyList());
        return parser.parse(input);
    }

    @Test
    public void parsesADocumentIntoItsBlocks() {
        Document document = parse("# Título\r\n\r\nUm *texto*\ncontinua\n\n- a\n- b\n\n> citação\n\n```\ncódigo\n```");

        Node heading = document.getFirstChild();
        assertTrue(heading instanceof Heading);
        assertEquals(1, ((Heading) heading).getLevel());
        assertEquals("Título", ((Text) heading.getFirstChild()).getLiteral());

        Node paragraph = heading.getNext();
        assertTrue(paragraph instanceof Paragraph);
        assertEquals("Um ", ((Text) paragraph.getFirstChild()).getLiteral());

        Node list = paragraph.getNext();
        assertTrue(list instanceof BulletList);
        assertTrue(((BulletList) list).isTight());

        Node quote = list.getNext();
        assertTrue(quote instanceof BlockQuote);
        Node code = quote.getNext();
        assertEquals("código\n", ((FencedCodeBlock) code).getLiteral());
        assertNull(code.getNext());
    }

    @Test
    public void lazyLineContinuesTheQuotedParagraph() {
        Document document = parse("> primeira\nsegunda");
        Node quote = document.getFirstChild();
        assertTrue(quote instanceof BlockQuote);
        assertNull(quote.getNext());
        Node paragraph = quote.getFirstChild();
        assertTrue(paragraph instanceof Paragraph);
        assertEquals("segunda", ((Text) paragraph.getLastChild()).getLiteral());
    }

    @Test
    public void referenceDefinitionReplacesItsParagraphAndResolvesLinks() {
        Document document = parse("[site]: /destino \"Título\"\n\nVeja [aqui][site].");

        Node definition = document.getFirstChild();
        assertTrue(definition instanceof LinkReferenceDefinition);
        assertEquals("site", ((LinkReferenceDefinition) definition).getLabel());

        Node paragraph = definition.getNext();
        assertTrue(paragraph instanceof Paragraph);
        Link link = (Link) paragraph.getFirstChild().getNext();
        assertEquals("/destino", link.getDestination());
        assertEquals("Título", link.getTitle());
    }

    @Test
    public void emptyInputGivesAnEmptyDocument() {
        assertNull(parse("").getFirstChild());
    }
}
