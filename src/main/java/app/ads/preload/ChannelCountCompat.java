/*
 * Forwards a channel count unchanged to a TrackChangeEvent builder through one static helper.
 */
package app.ads.preload;

import android.media.metrics.TrackChangeEvent;

public abstract class ChannelCountCompat {

    public static void setChannelCountCompat(
            TrackChangeEvent.Builder builder,
            int channelCount) {
        builder.setChannelCount(channelCount);
    }

}
