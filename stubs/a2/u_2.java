package a2;

// Stand-in for kotlinx.coroutines internal Segment (R8 name u_2), used only as a type.
public class u_2 {
}
