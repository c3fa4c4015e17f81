package V1;

// Stand-in for kotlinx.coroutines Job (R8 name M_2).
public interface M_2 {
}
