package unnamed;

/**
 * Stand-in for one item (tag or alias) of OPPO's push callback lists, under the name the app uses.
 */
public class aws {
}
