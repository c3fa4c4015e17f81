package androidx.work;

// Stand-in for androidx.work Operation, for its states SUCCESS and IN_PROGRESS, which are only
// constructed.
public interface Operation {
    abstract class State {
        public static final class SUCCESS extends State {
        }

        public static final class IN_PROGRESS extends State {
        }
    }
}
