package unnamed;

/**
 * Stand-in for OPPO's push callback adapter, under the name the app uses: the base its callbacks
 * extend.
 */
public abstract class awg implements awh {
}
