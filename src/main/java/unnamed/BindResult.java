/*
 * Holds the result of a one-key phone bind.
 */
package unnamed;

/**
 * Answer to a one-key phone bind: the bound phone, encrypted.
 */
public class BindResult {
    public String phone;
}
