package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Stand-in for kotlinx.coroutines JobSupport, a job element of a coroutine context. The stand-in job
// never completes, so a completion handler is never run.
public class JobSupport implements Job {
    public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately,
                                               Function1<? super Throwable, Unit> handler) {
        return new DisposableHandle() {
        };
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return Job.Key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    // Stand-in for JobSupport.Finishing, the state of a finishing job; the stand-in job state is
    // never one.
    public static final class Finishing {
        public boolean isCancelling() {
            return false;
        }
    }
}
