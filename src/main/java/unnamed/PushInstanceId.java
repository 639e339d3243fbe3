/*
 * Declares only a private log tag and no behavior.
 */
package unnamed;

public class PushInstanceId {

    private static final String TAG = "InstanceID";
}
