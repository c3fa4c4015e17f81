package i0;

// Stand-in for kotlin Function1 (R8 name i0.l_2), used only as a type.
public interface l_2 {
}
