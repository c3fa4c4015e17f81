package androidx.lifecycle;

// Stand-in for the R8-renamed androidx.lifecycle ViewModelProvider.Factory (N_2): a = create(class),
// b = create(class, extras).
public interface N_2 {
    L_2 a(Class modelClass);

    L_2 b(Class modelClass, T.f_2 extras);
}
