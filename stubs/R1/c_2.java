package R1;

// Stand-in for kotlin.ranges IntRange/IntProgression (R8 name R1.c_2): first..m (the step is unused).
public final class c_2 {
    public final int first;
    public final int m;

    public c_2(int first, int last, int step) {
        this.first = first;
        this.m = last;
    }

    @Override
    public String toString() {
        return first + ".." + m;
    }
}
