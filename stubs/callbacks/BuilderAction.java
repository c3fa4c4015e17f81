package callbacks;

// Stand-in for the Play services Api client builder (R8-merged as BuilderAction), only constructed.
public final class BuilderAction {
    public BuilderAction(int kind) {
    }
}
