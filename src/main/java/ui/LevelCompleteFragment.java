/*
 * Shows the screen after a level is finished. onCreateView increments a stored completion count,
 * decides whether this showing is a rating prompt, updates the prompt schedule, and wraps the
 * PromoView from buildResultView in a full-size FrameLayout. state selects the PromoView layout
 * and score selects the headline. Counts are stored as strings under short keys and read back with
 * getInt.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solmevel.crossword_nl_kruiswoordpuzzel.R;

import core.RatingPromptInterval;
import prefs.AppStore;
import store.AdsConfigStore;
import util.SystemUtils;

public class LevelCompleteFragment extends Fragment {
    public final tasks.AppRunnable backCallback = new tasks.AppRunnable(10, this);
    public boolean completed = false;
    public boolean keepScreenOn = false;
    public float score = 0;
    public int state = 1;

    public static final int stageId;

    static {
        stageId = 0;
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (this.keepScreenOn)
            SystemUtils.apply(this.getContext());
    }


    public final PromoView buildResultView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        PromoView promoView = (PromoView) layoutInflater.inflate(R.layout.promo_layout, viewGroup, false);
        promoView.setLayoutType(this.state);
        promoView.setLandscape(this.completed);
        promoView.setDismissCallback(this.backCallback);
        TextView textView = (TextView) promoView.asView().findViewById(R.id.title_text);
        if (textView != null) {
            // The thresholds are strict. A score of 0.9 shows "Uitstekend!" and 0.6 shows "Goed!".
            // A score of 0.4999 or below, including the default 0, shows the plain completion
            // text.
            if (this.score > 0.84999f)
                textView.setText("Uitstekend!");
            else if (this.score > 0.4999f)
                textView.setText("Goed!");
            else
                textView.setText("Niveau voltooid");
        }
        return promoView;
    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        int i;
        Context context = this.requireContext();
        AppStore promptConfig = AppStore.get(context);
        AdsConfigStore SavedState = AdsConfigStore.get(context);
        // The count is read before it is incremented and saved, so on the first run nLevels is 0
        // and "1" is stored.
        int nLevels = SavedState.getInt("cCG", 0);
        int nLevels2 = nLevels + 1;
        SavedState.putString("cCG", Integer.toString(nLevels2));
        if (!this.completed) {
            AdsConfigStore configStore = promptConfig.store;
            String value = configStore.values.get("cRD");
            // A prompt (state 2) is chosen only when cRD is not "Y" and the new count exceeds cNR.
            // The default for cNR is nextInterval(0). For example, with cNR at 5 the sixth
            // completion prompts.
            boolean flag = (value == null || !value.equals("Y")) && nLevels2 > configStore.getInt("cNR", RatingPromptInterval.nextInterval(0));
            if (flag)
                i = 2;
            else {
                configStore.getInt("cNP", 7);
                i = 1;
            }
        } else {
            i = 1;
        }
        this.state = i;
        // After a prompt, cRC goes up by one and cNR becomes cCG plus nextInterval of the new cRC.
        // For example, with cCG at 6 and cRC at 0, cRC becomes 1 and cNR becomes 6 plus
        // nextInterval(1), which spaces the prompts apart.
        if (i == 2) {
            AdsConfigStore configStore = promptConfig.store;
            int nLevelsReview = configStore.getInt("cRC", 0) + 1;
            int nLevels3 = configStore.getInt("cCG", 0);
            configStore.putString("cRC", Integer.toString(nLevelsReview));
            configStore.putString("cNR", Integer.toString(RatingPromptInterval.nextInterval(nLevelsReview) + nLevels3));
        } else if (i == 3) {
            AdsConfigStore configStore = promptConfig.store;
            configStore.putString("cNP", Integer.toString(configStore.getInt("cCG", 0) + 1 * 10));
        }

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.addView(this.buildResultView(layoutInflater, viewGroup).asView());
        return frameLayout;
    }



}
