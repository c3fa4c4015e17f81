package kotlinx.coroutines.internal;

// Stand-in for kotlinx.coroutines Segment, used only as a type.
public class Segment {
}
