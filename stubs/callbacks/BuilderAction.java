package callbacks;

// Stand-in for the Play services Api client builder (R8-merged as BuilderAction), only constructed.
public final class BuilderAction {
    public final int kind;

    public BuilderAction(int kind) {
        this.kind = kind;
    }
}
