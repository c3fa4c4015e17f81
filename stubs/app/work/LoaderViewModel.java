package app.work;

import androidx.lifecycle.ViewModel;

// Stand-in for androidx.loader's LoaderManagerImpl.LoaderViewModel, the ViewModel that
// ConnectionCoordinator creates; the loader library keeps it package-private.
public class LoaderViewModel extends ViewModel {
}
