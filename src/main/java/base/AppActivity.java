package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (base.AppActivity = activity.AppActivity).
 */
public class AppActivity extends AppCompatActivity {
}
