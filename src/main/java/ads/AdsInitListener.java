package ads;

import util.MultiRoleHolder;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Marks the ads loader as initialised once the ads SDK reports it.
 */
public final class AdsInitListener implements OnInitializationCompleteListener
{
    public final MultiRoleHolder owner;

    public AdsInitListener(MultiRoleHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status)
    {
        // The status is not examined, so any completion report sets the flag to 1.
        owner.a_2 = 1;
    }
}
