package app.work;

// Stand-in for an androidx.work constant holder (R8 name z_2), only constructed.
public class z_2 {
}
