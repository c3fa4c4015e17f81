package app.work;

// Stand-in for an androidx.work constant holder (R8 name y_2), only constructed.
public class y_2 {
}
