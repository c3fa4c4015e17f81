package app.work;

import app.work.y_2;
import app.work.z_2;

/**
 * Both fields are interface constants, so they are implicitly static and final and are created
 * once per class load.
 */
public interface SharedHolder {
    z_2 first = new z_2();
    y_2 second = new y_2();
}
