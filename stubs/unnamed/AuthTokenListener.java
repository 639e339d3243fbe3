package unnamed;

/**
 * One-key sign-in SDK stand-in: result of the auth page (1000 with the token in result).
 */
public interface AuthTokenListener {
    void onTokenResult(int code, String result);
}
