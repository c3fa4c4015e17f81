/*
 * Exposes an app set ID request as an asynchronous Task. requestInfo checks service availability
 * first, then either passes a built request to the inherited execute call or returns a Task that
 * has already failed. The static API descriptor is created once when the class loads, and every
 * constructor hands it to the base client, so all instances share it.
 */
package appset;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Fc;

import appsetid.AppSetFeatures;
import appsetid.AppSetIdSource;
import app.task.Task;
import availability.ServicesAvailability;
import callbacks.BuilderAction;
import callbacks.CallAction;
import client.BaseApiClient;
import client.ClientSettings;
import client.DefaultOptions;
import client.RemoteApiException;
import core.ApiDescriptor;
import request.TaskRequestBuilder;

public final class AppSetClient extends BaseApiClient implements AppSetIdSource {
    public static final ApiDescriptor API;
    public final Context context;
    public final ServicesAvailability availability;

    static {
        Fc fc = new Fc();
        BuilderAction factory = new BuilderAction(1);
        API = new ApiDescriptor("AppSet.API", factory, fc);
    }

    public AppSetClient(Context context, ServicesAvailability availability) {
        super(context, API, DefaultOptions.INSTANCE, ClientSettings.DEFAULT);
        this.context = context;
        this.availability = availability;
    }

    @Override
    public final Task requestInfo() {
        // Only a zero result from the availability check takes the remote path. Any other result
        // yields a Task already failed with status code 17, so callers always receive a Task
        // rather than a thrown exception.
        if (this.availability.checkAvailable(this.context, 212800000) == 0) {
            TaskRequestBuilder builder = new TaskRequestBuilder();
            builder.features = new Feature[]{AppSetFeatures.APP_SET_ID};
            builder.call = new CallAction(3, this);
            builder.optional = false;
            builder.code = 27601;
            return execute(0, builder.build());
        } else {
            RemoteApiException exception = new RemoteApiException(new Status(null, 17));
            Task task = new Task();
            task.setException(exception);
            return task;
        }
    }
}
