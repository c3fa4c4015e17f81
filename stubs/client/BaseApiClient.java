package client;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import app.task.Task;
import core.ApiDescriptor;
import request.TaskRequestBuilder;

// Stand-in for Play services GoogleApi: with no Play services here, every call fails with status 17
// (API unavailable).
public class BaseApiClient {
    public BaseApiClient(Context context, ApiDescriptor api, DefaultOptions options, ClientSettings settings) {
    }

    public Task execute(int kind, TaskRequestBuilder request) {
        Task task = new Task();
        task.setException(new RemoteApiException(new Status("API unavailable", 17)));
        return task;
    }
}
