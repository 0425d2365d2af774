/*
 * Mutable holder for one link preview: page url, title, description, source url, a list of
 * PreviewImage entries and the OkHttp MediaType of the response. String fields start as empty
 * strings, while images and mediaType stay null until their setters run. sourceUrl has no getter
 * or setter and is reached only through the public field.
 */
package app.image2;

import java.util.List;

import okhttp3.MediaType;

public class PreviewData {

    public String url = "";
    public String title = "";
    public String description = "";
    public String sourceUrl = "";
    /**
     * Null until setImages runs; the setter stores the caller's list reference, so later changes
     * to that list show up here.
     */
    public List<PreviewImage> images;
    public MediaType mediaType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PreviewImage> getImages() {
        return images;
    }

    public void setImages(List<PreviewImage> images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves out sourceUrl and mediaType.
        return "PreviewData{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", images=" + images +
                '}';
    }

    public String getUrl() {
        return url;
    }
}
