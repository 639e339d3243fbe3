package unnamed;

/**
 * One-key sign-in SDK stand-in: result of opening the auth page (1000 when it opened).
 */
public interface AuthPageListener {
    void onPageResult(int code, String result);
}
