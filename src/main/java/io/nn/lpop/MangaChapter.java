package io.nn.lpop;

import java.util.List;

/**
 * A manga chapter: its id, its title and its pages (MangaPage).
 */
public class MangaChapter {

    private String id;
    private String title;
    private List pages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List getPages() {
        return pages;
    }

    public void setPages(List pages) {
        this.pages = pages;
    }
}
