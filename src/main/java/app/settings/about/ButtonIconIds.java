package app.settings.about;

/**
 * Resource ids grouped per icon set. The arrays are public and mutable, so callers must not write
 * to them. The third set has five entries and the others have four, and some ids repeat across
 * sets.
 */
public abstract class ButtonIconIds {

    public static final int[] primaryIconIds = {
            2131231122,
            2131231110,
            2131231114,
            2131231119
    };

    public static final int[] secondaryIconIds = {
            2131231106,
            2131231112,
            2131231116,
            2131231109
    };

    public static final int[] tertiaryIconIds = {
            2131231121,
            2131231107,
            2131231113,
            2131231118,
            2131231117
    };

    public static final int[] quaternaryIconIds = {
            2131231119,
            2131231116,
            2131231115,
            2131231118
    };

}
