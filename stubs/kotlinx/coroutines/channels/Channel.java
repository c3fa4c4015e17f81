package kotlinx.coroutines.channels;

import app.scope.Producer;
import app.scope.Sink;

// Stand-in for kotlinx.coroutines Channel: both channel sides, the receiving side app.scope.Producer
// and the sending side app.scope.Sink.
public interface Channel extends Producer, Sink {
}
