package io.nn.lpop;

public class SpanProvider implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new TextStyleSpan();
    }
}
