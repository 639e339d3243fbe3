/*
 * QqLoginHelper calls it with true and "QQ" just before starting QQ login.
 */
package unnamed;

/**
 * Told when the user picks a third-party login ("WX" or "QQ"), before that login starts.
 */
public interface LoginTypeListener {
    void onLoginType(boolean isAgreementSelect, String logintype);
}
