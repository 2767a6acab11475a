package io.nn.lpop;

abstract class CoroutineBuilders {
   public static final Outcome startCoroutine(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Block block) {
      CoroutineContext newContext = ContextFactory.forScope(scope, ctx);
      // Lazy starts get an evaluator that holds the block. Other modes create it active and hand
      // the block over at start.
      ScopedEvaluator coroutine = start.isLazy() ? new LazyScopedEvaluator(newContext, block) : new ScopedEvaluator(newContext, true);
      coroutine.start(start, coroutine, block);
      return coroutine;
   }

   // Bit 1 of the mask selects the default context, bit 2 the default start mode.
   public static Outcome startCoroutineDefault(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Block block, int mask, Object marker) {
      // With mask 3 both passed values are replaced. Other bits are ignored.
      if ((mask & 1) != 0) {
         ctx = EmptyContext.INSTANCE;
      }

      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return DefaultBuilders.startCoroutine(scope, ctx, start, block);
   }

   public static final Resolvable produceAsync(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Block block) {
      CoroutineContext newContext = ContextFactory.forScope(scope, ctx);
      AbstractCoroutine coroutine = start.isLazy() ? new LifecycleBinding(newContext, block) : new ScopedResolvable(newContext, true);
      coroutine.start(start, coroutine, block);
      return (Resolvable) coroutine;
   }

   // Bit 1 of the mask selects the default context, bit 2 the default start mode.
   public static Resolvable produceAsyncDefault(CoroutineScope scope, CoroutineContext ctx, CoroutineStart start, Block block, int mask, Object marker) {
      if ((mask & 1) != 0) {
         ctx = EmptyContext.INSTANCE;
      }

      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return DefaultBuilders.produceAsync(scope, ctx, start, block);
   }

   /**
    * There are three paths. An identical context runs undispatched. A different interceptor
    * dispatches and blocks. The same interceptor runs in place under the new thread context.
    */
   public static final Object withContextInternal(CoroutineContext ctx, Block body, RequestContext continuation) {
      CoroutineContext old = continuation.getContext();
      CoroutineContext newContext = ContextFactory.merge(old, ctx);
      ContextChecks.checkContext(newContext);
      Object result;
      boolean id;
      if (newContext == old) {
         UndispatchedCoroutine scope = new UndispatchedCoroutine(newContext, continuation);
         result = UndispatchedRunner.runUndispatched(scope, scope, body);
      } else {
         CoroutineContextKeys.Key e = CoroutineContextKeys.INTERCEPTOR_KEY;
         // XOR with true negates the equality, so this is true only when the interceptors differ.
         id = Intrinsics.areEqual(newContext.get(e), old.get(e)) ^ true;
         if (id) {
            // Different interceptor: dispatch and wait for the result.
            BlockingCoroutine blocking = new BlockingCoroutine(newContext, continuation);
            StartHelper.start$default(body, blocking, blocking, null, 4, null);
            result = blocking.joinBlocking();
         } else {
            // Same interceptor: run in place with the new thread context.
            ScopedCoroutine scoped = new ScopedCoroutine(newContext, continuation);
            CoroutineContext scopedContext = scoped.getContext();
            Object oldValue = ThreadContextUpdater.updateThreadContext(scopedContext, null);

            try {
               result = UndispatchedRunner.runUndispatched(scoped, scoped, body);
            } finally {
            	// The restore runs in finally, so the caller's thread context comes back even if
            	// the body throws.
            	ThreadContextUpdater.restoreThreadContext(scopedContext, oldValue);
            }
         }
      }

      // The continuation is released only when the body suspended. A finished result is returned
      // directly.
      id = result == SuspendMarker.getSuspended();
      if (id) {
         ResultHelper.releaseContinuation(continuation);
      }

      return result;
   }
}
