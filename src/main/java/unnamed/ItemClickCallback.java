/*
 * Generic over the row's item type, so each list passes its own element.
 */
package unnamed;

/**
 * 列表行点击回调。
 */
public interface ItemClickCallback<T> {
    void onClick(T item);
}
