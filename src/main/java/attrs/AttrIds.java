package attrs;

public abstract class AttrIds {

     /**
      * Each array lists attribute ids in the order the resource lookups index them, so entries
      * must not be reordered or removed.
      */
     public static final int[] colorItemAttrs;
     public static final int[] fontFamilyAttrs;
     public static final int[] fontItemAttrs;
     public static final int[] gradientAttrs;
     public static final int[] gradientItemAttrs;

    static {
        final int[] _colorItemAttrs = new int[]{16843173, 16843551, 16844359, 2130903086, 2130903348};
        colorItemAttrs = _colorItemAttrs;
        final int[] _fontFamilyAttrs = new int[]{2130903312, 2130903313, 2130903314, 2130903315, 2130903316,
                2130903317, 2130903318};
        fontFamilyAttrs = _fontFamilyAttrs;
        final int[] _fontItemAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903310,
                2130903319, 2130903320, 2130903321, 2130903652};
        fontItemAttrs = _fontItemAttrs;
        final int[] _gradientAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        gradientAttrs = _gradientAttrs;
        // Shares its first id with colorItemAttrs.
        final int[] _gradientItemAttrs = new int[]{16843173, 16844052};
        gradientItemAttrs = _gradientItemAttrs;
    }

}
