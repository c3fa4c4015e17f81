package app.scope;

// Stand-in for kotlinx.coroutines BufferedChannel, used only as a type.
public abstract class ChannelImpl implements ScopedChannel {
}
