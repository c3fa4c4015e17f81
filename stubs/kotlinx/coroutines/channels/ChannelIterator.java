package kotlinx.coroutines.channels;

// Stand-in for kotlinx.coroutines ChannelIterator, used only as a return type.
public interface ChannelIterator {
}
