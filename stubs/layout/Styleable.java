package layout;

// Stand-in for ConstraintLayout's R.styleable.State (constraintlayout 2.x, not served): the
// state's id and its constraints layout.
public final class Styleable {
    public static final int[] state = {android.R.attr.id, android.R.attr.layout};
}
