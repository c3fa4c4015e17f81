package links;

/**
 * Links of the level end screen: [0] the promoted other game (its store search page).
 */
public final class Links {

    public static final String[] urls = {"https://play.google.com/store/search?q=Kruiswoordpuzzel&c=apps"};

    /**
     * No instances; only the static array is used.
     */
    private Links() {
    }
}
