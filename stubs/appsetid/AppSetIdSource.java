package appsetid;

import app.task.Task;

// Stand-in for Play services AppSetIdClient: requestInfo = getAppSetIdInfo.
public interface AppSetIdSource {
    Task requestInfo();
}
