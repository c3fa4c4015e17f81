package U;

// Stand-in for a ViewModel subclass (R8 name U.a) the factory creates.
public class a extends androidx.lifecycle.L_2 {
}
