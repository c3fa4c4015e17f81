/*
 * Holds a constant 0 that CallbackStub reads only to force this class's static initializer to run.
 */
package appset;

public abstract class Codes {

    public static final int value;

    static {
        value = 0;
        Codes.class.getClassLoader();
    }
}
