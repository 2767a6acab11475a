/*
 * Builds a runtime object graph from an Android Context. Callers get a builder from builder(),
 * must call setContext before build(), and build() constructs an AppComponent whose constructor
 * runs initialize once to create every supplier. Each field holds an InstanceSupplier from some
 * factory's create method, and several are fed into later factories: the single event-store
 * supplier reaches the scheduler, uploader, initializer and runtime suppliers. getUseCase and
 * getMain only resolve the graph when called, by invoking get() on their supplier and casting the
 * result.
 */
package io.nn.lpop;

import android.content.Context;

abstract class AppComponentHolder {
    public static RuntimeComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    private static final class AppComponent extends RuntimeComponent {
        private InstanceSupplier appContext;
        private InstanceSupplier configModule;
        private InstanceSupplier dispatcherProvider;
        private InstanceSupplier mainProvider;
        private InstanceSupplier networkProvider;
        private InstanceSupplier reducerProvider;
        private InstanceSupplier repositoryProvider;
        private final AppComponent self;
        private InstanceSupplier sessionProvider;
        private InstanceSupplier stateProvider;
        private InstanceSupplier tokenStore;
        private InstanceSupplier useCaseProvider;
        private InstanceSupplier viewModelProvider;
        private InstanceSupplier dataSourceProvider;

        private AppComponent(Context context) {
            super();
            self = this;
            initialize(context);
        }

        // Wires up the provider graph; later providers depend on earlier ones.
        private void initialize(Context context) {
            // Assigned first because the scheduler, uploader and initializer factories below all
            // take it as an argument.
            dispatcherProvider = SingletonCheck.provider(ExecutorFactory.create());
            appContext = InstanceProvider.create(context);
            // The cast on the next line only holds while CreationContextFactoryProvider.create
            // returns that concrete type; otherwise construction fails with ClassCastException.
            configModule = CreationContextFactoryProvider.create(appContext, EventClockProvider.create(), UptimeClockProvider.create());
            repositoryProvider = SingletonCheck.provider(BackendRegistryProvider.create(appContext, (CreationContextFactoryProvider) configModule));
            dataSourceProvider = SchemaManagerProvider.create(appContext, DbNameProvider.create(), SchemaVersionProvider.create());
            networkProvider = SingletonCheck.provider(ContextValueProvider.create(appContext));

            // Depends on dataSourceProvider and networkProvider, so those must be assigned above
            // it. This same supplier is then passed into several argument slots of later
            // factories.
            useCaseProvider = SingletonCheck.provider(EventStoreProvider.create(EventClockProvider.create(), UptimeClockProvider.create(),
                    StoreConfigProvider.create(), dataSourceProvider, networkProvider));

            // Stored as an InstanceSupplier but cast back to SchedulingConfigProvider when passed
            // to the work scheduler factory.
            tokenStore = SchedulingConfigProvider.create(EventClockProvider.create());

            viewModelProvider = WorkSchedulerProvider.create(appContext, useCaseProvider, (SchedulingConfigProvider) tokenStore, UptimeClockProvider.create());

            // useCaseProvider fills two separate parameters here.
            reducerProvider = DefaultSchedulerProvider.create(
                    dispatcherProvider, repositoryProvider, (WorkSchedulerProvider) viewModelProvider, useCaseProvider, useCaseProvider);

            // useCaseProvider is passed three times, alongside the two clocks and the suppliers
            // built above.
            stateProvider = UploaderProvider.create(appContext, repositoryProvider, useCaseProvider, viewModelProvider, dispatcherProvider, useCaseProvider, EventClockProvider.create(), UptimeClockProvider.create(), useCaseProvider);

            sessionProvider = WorkInitializerProvider.create(dispatcherProvider, useCaseProvider, viewModelProvider, useCaseProvider);

            // Combines the reducer, state and session suppliers, so it must be created after all
            // three.
            mainProvider = SingletonCheck.provider(RuntimeProvider.create(EventClockProvider.create(), UptimeClockProvider.create(), reducerProvider, stateProvider, sessionProvider));
        }

        @Override
        EventStorage getUseCase() {
            // Whatever useCaseProvider yields must be an EventStorage, or this cast throws
            // ClassCastException.
            return (EventStorage) useCaseProvider.get();
        }

        @Override
        TransportService getMain() {
            return (TransportService) mainProvider.get();
        }

    }

    private static final class AppComponentBuilder implements RuntimeComponent.Builder {
        private Context context;

        @Override
        public AppComponentBuilder setContext(Context context) {
            // The context goes through Checks.checkNotNull before it is stored. The builder
            // returns itself so calls can chain.
            this.context = (Context) Checks.checkNotNull(context);
            return this;
        }

        @Override
        public RuntimeComponent build() {
            // Verifies that setContext supplied a context before the component is built.
            Checks.checkBuilderRequirement(context, Context.class);

            return new AppComponent(context);
        }
    }

}
