/*
 * Holds an image's width and height as boxed integers and prints them as a Dimension string.
 */
package app.image2;

public class ImageDimension {

    public Integer width = 0;
    public Integer height;

    public ImageDimension(Integer width, Integer height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Unboxes height, so a dimension built with a null height throws NullPointerException here;
     * getWidth behaves the same for width.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "Dimension{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
