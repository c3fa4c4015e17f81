package app.scope;

// Stand-in for kotlinx.coroutines Channel: both channel sides.
public interface ScopedChannel extends Producer, Sink {
}
