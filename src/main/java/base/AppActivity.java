package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class AppActivity extends AppCompatActivity {
}
