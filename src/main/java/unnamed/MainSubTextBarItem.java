/*
 * Text item data split into a main text and a sub text.
 */
package unnamed;

public class MainSubTextBarItem extends TextBarItem {
    public String mainText;
    public String subText;
}
