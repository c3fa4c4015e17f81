package app.scope;

// Stand-in for kotlinx.coroutines ChannelIterator, used only as a return type.
public interface ChannelIterator {
}
