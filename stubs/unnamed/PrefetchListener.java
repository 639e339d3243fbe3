package unnamed;

/**
 * One-key sign-in SDK stand-in: result of a number prefetch (1022 when a number was found).
 */
public interface PrefetchListener {
    void onResult(int code, String result);
}
