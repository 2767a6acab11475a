package io.nn.lpop;

import java.util.List;

/**
 * A category of profile photos: {name, photos: [{id, url}]}.
 */
public class CategoryItem {

    private String name;
    private List<Photo> photos;

    public String getName() {
        return name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public static class Photo {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
