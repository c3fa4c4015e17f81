package r0;

// Stand-in for androidx.work WorkSpec (R8 name p_2), used only as a type.
public class p_2 {
}
