package kotlinx.coroutines.channels;

// Stand-in for kotlinx.coroutines BufferedChannel, used only as a type.
public abstract class BufferedChannel implements Channel {
}
