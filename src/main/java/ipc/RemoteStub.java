/*
 * Abstract Binder base for the RemoteInterface server side; its only content is a constant 0.
 */
package ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements RemoteInterface, IInterface {

    public static final int value;

    static {
        value = 0;
    }
}
