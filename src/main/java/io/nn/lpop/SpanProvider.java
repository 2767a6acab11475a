/*
 * Markwon span factory that returns a fresh StrongEmphasisSpan on every call, ignoring the
 * configuration and render props.
 */
package io.nn.lpop;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.StrongEmphasisSpan;

public class SpanProvider implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new StrongEmphasisSpan();
    }
}
