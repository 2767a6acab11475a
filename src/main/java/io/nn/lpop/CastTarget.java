package io.nn.lpop;

/** A stream offered in the cast dialog, and whether it is the one picked there. */
public class CastTarget {
    private final String headers;
    private final String name;
    private final String type;
    private final String url;
    private boolean selected;

    public CastTarget(String headers, String name, String type, String url, boolean selected) {
        this.headers = headers;
        this.name = name;
        this.type = type;
        this.url = url;
        this.selected = selected;
    }

    public String getHeaders() {
        return headers;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
