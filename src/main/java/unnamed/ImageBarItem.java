/*
 * Title bar item data whose src holds the image resource to display.
 */
package unnamed;

public class ImageBarItem extends BarItem {
    public int src;
}
