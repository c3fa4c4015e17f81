package callbacks;

// Stand-in for the Play services Api client builder, only constructed.
public final class BuilderAction {
    public BuilderAction(int kind) {
    }
}
