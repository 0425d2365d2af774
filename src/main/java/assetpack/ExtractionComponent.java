/*
 * Wires the asset pack extraction object graph from a LocalTestingConfig and injects the resulting
 * ExtractionManager into an AssetPackExtractionService. The constructor builds each provider from
 * the providers it depends on and wraps most of them with ProviderHolder.of. Two SettableSupplier
 * instances are created empty, handed to factories, and only later given delegates, which closes
 * dependency cycles. bindExtractionService is the single entry point that pulls the finished
 * manager out of the graph.
 */
package assetpack;

import oblanex.ContextualProvider;
import oblanex.Provider2;
import oblanex.ProviderHolder;
import oblanex.SettableSupplier;
import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public final class ExtractionComponent implements ExtractionServiceBinder {
    public final Provider2 contextProvider;
    public final Provider2 packageStateCacheProvider;
    public final Provider2 stateProvider;
    public final Provider2 schedulerProvider;
    public final Provider2 taskProvider;
    public final Provider2 extractorProvider;
    public final Provider2 fileProvider;
    public final Provider2 deferredHolder;
    public final Provider2 executorProvider;
    public final Provider2 serviceProvider;
    public final Provider2 deferredDelegate;
    public final Provider2 notifierProvider;
    public final Provider2 assetProvider;
    public final Provider2 superProvider;
    public final Provider2 errorProvider;
    public final Provider2 loopProvider;
    public final Provider2 importProvider;
    public final Provider2 nativeProvider;
    public final Provider2 publicProvider;
    public final Provider2 returnProvider;
    public final Provider2 staticProvider;
    public final Provider2 switchProvider;
    public final Provider2 throwsProvider;
    public final Provider2 contextualProvider;
    public final Provider2 assetPackManagerProvider;
    public final Provider2 managerContextProvider;
    public final Provider2 connectionProvider;
    public final Provider2 managerProvider;

    public final ExtractionComponent self = this;

    /**
     * Statement order matters: a provider can only be passed once its field is assigned, and both
     * SettableSupplier delegates are set before the constructor returns, so no get call reaches
     * them while they are empty. The componentModule argument is not used.
     */
    public ExtractionComponent(LocalTestingConfig appModule, ComponentModule componentModule)
    {
        // This is left as a raw ContextProvider, not wrapped. PackageStateCacheFactory,
        // TaskFactory, ServiceSelector and ManagerProvider cast their context supplier to
        // ContextProvider, so wrapping it here would make those casts throw.
        this.contextProvider = new ContextProvider(appModule);
        this.packageStateCacheProvider = ProviderHolder.of(new PackageStateCacheFactory(contextProvider));
        this.stateProvider = ProviderHolder.of(new ContextAndDataFactory(contextProvider, packageStateCacheProvider));
        this.schedulerProvider = ProviderHolder.of(FactoryHolder.getInstance());
        // stateProvider fills PackageTaskProvider's path-resolver slot, and schedulerProvider on
        // the next line fills TaskFactory's DoubleMap slot.
        this.taskProvider = ProviderHolder.of(new PackageTaskProvider(stateProvider, packageStateCacheProvider));
        this.extractorProvider = ProviderHolder.of(new TaskFactory(contextProvider, schedulerProvider, taskProvider));
        this.fileProvider = ProviderHolder.of(new FileProviderFactory(contextProvider));
        // deferred providers break the dependency cycle; their delegates are set further down
        this.deferredHolder = new SettableSupplier();
        this.executorProvider = ProviderHolder.of(ExecutorModule.getExecutorProvider());
        this.serviceProvider = ProviderHolder.of(new ServiceFactory(stateProvider, deferredHolder, schedulerProvider, executorProvider));
        // Second deferred slot. notifierProvider takes it, returnProvider takes notifierProvider,
        // and the ExtractionFactory installed below takes returnProvider, which makes a cycle that
        // only an empty slot can break.
        this.deferredDelegate = new SettableSupplier();
        this.notifierProvider = ProviderHolder.of(new NotifierFactory(stateProvider, deferredHolder, deferredDelegate, schedulerProvider, taskProvider));
        this.assetProvider = ProviderHolder.of(new ChunkSourceFactory(stateProvider));
        this.superProvider = ProviderHolder.of(new StreamFactory(stateProvider));
        this.errorProvider = ProviderHolder.of(new AssetPackManagerFactoryWithState(stateProvider, deferredHolder, serviceProvider, executorProvider, schedulerProvider, taskProvider));
        this.loopProvider = ProviderHolder.of(new UserPostsPresenter(stateProvider, deferredHolder));
        this.importProvider = ProviderHolder.of(new PackPromotionFactory(stateProvider, deferredHolder, serviceProvider, executorProvider, schedulerProvider));
        this.nativeProvider = ProviderHolder.of(new AssetPackManagerProvider(deferredHolder));
        this.publicProvider = ProviderHolder.of(new ComponentProviderFactory(serviceProvider, stateProvider, nativeProvider));
        this.returnProvider = ProviderHolder.of(new ReturnFactory(serviceProvider, deferredHolder, notifierProvider, assetProvider, superProvider, errorProvider, loopProvider, importProvider, publicProvider));
        this.staticProvider = ProviderHolder.of(StateHolder.getDefaultInstance());
        this.switchProvider = ProviderHolder.of(ConfigAdapter.create());
        // This can run only once returnProvider exists. throwsProvider, built next, needs this
        // slot, and it is what ServiceSelector falls back to.
        SettableSupplier.setDelegate(deferredDelegate, ProviderHolder.of(new ExtractionFactory(contextProvider, serviceProvider, returnProvider, deferredHolder, schedulerProvider, staticProvider, executorProvider, switchProvider, taskProvider)));
        this.throwsProvider = ProviderHolder.of(new ThrowsFactory(fileProvider, deferredDelegate, schedulerProvider, contextProvider, packageStateCacheProvider, executorProvider, taskProvider));
        // deferredHolder now resolves through ServiceSelector. Without a local testing directory
        // it gives the extractorProvider product; with one, the throwsProvider product.
        // serviceProvider and the other factories that took deferredHolder earlier see this
        // choice.
        SettableSupplier.setDelegate(deferredHolder, ProviderHolder.of(new ServiceSelector(contextProvider, extractorProvider, throwsProvider)));
        this.contextualProvider = ProviderHolder.of(new ContextualProvider(contextProvider));
        this.assetPackManagerProvider = ProviderHolder.of(new AssetPackManagerFactory(stateProvider, deferredHolder, deferredDelegate, contextualProvider, serviceProvider, schedulerProvider, staticProvider, executorProvider, taskProvider));
        this.managerContextProvider = ProviderHolder.of(new ManagerContextFactory(assetPackManagerProvider, contextProvider));
        this.connectionProvider = ProviderHolder.of(new ServiceConnectionFactory(contextProvider));
        // stateProvider fills ManagerProvider's path-resolver slot, because its second constructor
        // parameter is the path resolver.
        this.managerProvider = ProviderHolder.of(new ManagerProvider(contextProvider, stateProvider, assetPackManagerProvider, connectionProvider));
    }

    @Override
    public final void bindExtractionService(AssetPackExtractionService service) {
        // Each call asks managerProvider and casts the result to ExtractionManager before storing
        // it in the service's final_ field.
        service.final_ = (ExtractionManager)managerProvider.get();
    }

}//end of ExtractionComponent
