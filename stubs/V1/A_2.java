package V1;

// Stand-in for kotlinx.coroutines DisposableHandle (R8 name A_2).
public interface A_2 {
}
