/*
 * Static helpers that start a coroutine in a scope and run a block under another context. The two
 * builders merge the scope's context with ctx, choose a lazy or an eager wrapper from the start
 * mode and start the block with that wrapper. The two Default variants replace arguments chosen by
 * mask bits and delegate. withContextInternal takes one of three paths, depending on whether the
 * context and its interceptor change.
 */
package io.nn.lpop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

abstract class CoroutineBuilders {
   /**
    * The returned Outcome is the started coroutine itself; a lazy start mode gets a wrapper that
    * holds the block, so it can be started later.
    */
   public static final Outcome startCoroutine(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Function2 block) {
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, ctx);
      ScopedEvaluator coroutine = start.isLazy() ? new LazyScopedEvaluator(newContext, block) : new ScopedEvaluator(newContext, true);
      // The coroutine is passed both as the receiver of the block and as its completion.
      coroutine.start(start, coroutine, block);
      return coroutine;
   }

   // Bit 1 of the mask selects the default context, bit 2 the default start mode.
   public static Outcome startCoroutineDefault(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Function2 block, int mask, Object marker) {
      // With mask 3 both the context and the start mode are replaced; with mask 2 ctx is kept and
      // only start becomes DEFAULT.
      if ((mask & 1) != 0) {
         ctx = EmptyCoroutineContext.INSTANCE;
      }

      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return startCoroutine(scope, ctx, start, block);
   }

   public static final Job produceAsync(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Function2 block) {
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, ctx);
      // Same pattern as startCoroutine, but the wrapper is returned as a Job, which
      // AbstractCoroutine implements.
      AbstractCoroutine coroutine = start.isLazy() ? new LifecycleBinding(newContext, block) : new StandaloneTask(newContext, true);
      coroutine.start(start, coroutine, block);
      return (Job) coroutine;
   }

   // Bit 1 of the mask selects the default context, bit 2 the default start mode.
   public static Job produceAsyncDefault(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Function2 block, int mask, Object marker) {
      if ((mask & 1) != 0) {
         ctx = EmptyCoroutineContext.INSTANCE;
      }

      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return produceAsync(scope, ctx, start, block);
   }

   public static final Object withContextInternal(CoroutineContext ctx, Function2 body, Continuation continuation) {
      CoroutineContext old = continuation.getContext();
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(old, ctx);
      // Throws CancellationException before any work if the job in the merged context is already
      // cancelled.
      JobKt.ensureActive(newContext);
      Object result;
      boolean id;
      // An unchanged context runs the block right here, with no dispatch and no thread-context
      // switch.
      if (newContext == old) {
         UndispatchedCoroutine scope = new UndispatchedCoroutine(newContext, continuation);
         result = UndispatchedKt.startUndispatchedOrReturn(scope, scope, body);
      } else {
         CoroutineContext.Key e = ContinuationInterceptor.Key;
         // areEqual ^ true negates the comparison, so id is true only when the interceptors
         // differ.
         id = Intrinsics.areEqual(newContext.get(e), old.get(e)) ^ true;
         if (id) {
            // Different interceptor: dispatch and wait for the result.
            DispatchedCoroutine blocking = new DispatchedCoroutine(newContext, continuation);
            CancellableKt.startCoroutineCancellable(body, blocking, blocking, null);
            // Yields the finished value or the suspension marker when the block has not completed
            // yet.
            result = blocking.getResult$kotlinx_coroutines_core();
         } else {
            // Same interceptor: run in place with the new thread context.
            ScopeCoroutine scoped = new UndispatchedCoroutine(newContext, continuation);
            CoroutineContext scopedContext = scoped.getContext();
            // Installs the thread-context elements of the new context for this call; the finally
            // block restores the old ones even if the block throws.
            Object oldValue = ThreadContextKt.updateThreadContext(scopedContext, null);

            try {
               result = UndispatchedKt.startUndispatchedOrReturn(scoped, scoped, body);
            } finally {
            	ThreadContextKt.restoreThreadContext(scopedContext, oldValue);
            }
         }
      }

      // On suspension the caller's continuation is reported to the debug probes, and the marker is
      // returned so the caller suspends too.
      id = result == IntrinsicsKt.getCOROUTINE_SUSPENDED();
      if (id) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      return result;
   }
}
