/*
 * Carries the bound phone in a final field set once by the constructor.
 */
package unnamed;

/**
 * Event-bus event: the account's phone was bound.
 */
public class PhoneBoundEvent {
    public final String phone;

    public PhoneBoundEvent(String phone) {
        this.phone = phone;
    }
}
