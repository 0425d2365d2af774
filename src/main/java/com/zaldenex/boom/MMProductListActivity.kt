/*
 * Shows a three-column grid of products, sells them as one-time Google Play in-app purchases,
 * reports each completed purchase to the backend and then consumes it. Tapping a product fetches
 * its SkuDetails and launches the billing flow. The result arrives in onPurchasesUpdated, which
 * sends each PURCHASED item through sendPurchaseToServer; there doOnNext consumes the token, and
 * on success the list and diamond count are reloaded. When billing setup succeeds, and when a
 * launch reports the item already owned, handleUnconsumedPurchases sends the device's held
 * purchases through the same server path. All paths share billingClient, which onCreate builds
 * after registering the click listener and onDestroy closes.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityProductListBinding
import app.list.LoadMoreAdapter
import app.network.LoadingHelper
import app.network.RxErrorHandler
import app.image.ToastUtils
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDProduct
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOGoogleIAB
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements both billing listeners so that purchase updates and consume results are delivered to
 * this activity itself.
 */
class MMProductListActivity : BaseRewardActivity(), PurchasesUpdatedListener , ConsumeResponseListener {

    private var adapter: ProductAdapter? = null
    /**
     * Assigned near the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    lateinit var binding:ActivityProductListBinding

    /**
     * Called by the billing library when a purchase flow ends. Only PURCHASED entries are sent on
     * to verifyPurchase; other states are only logged here.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: MutableList<Purchase>?
    ) {

        when {
            billingResult.responseCode == BillingResponseCode.OK && list != null -> {

                for (purchase in list) {
                    Logger2.log("交易狀態: ${purchase.purchaseState}")
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        verifyPurchase(purchase)
                    }
                }
            }
            billingResult.responseCode == BillingResponseCode.USER_CANCELED -> {
                Logger2.log("購買取消")
            }
            else -> {
                // Handle other codes
                Logger2.log("其他錯誤 responseCode= $billingResult")
                // Reached for any code other than OK or USER_CANCELED, and also for OK with a null
                // list.
                ToastUtils.showConnectionError()
            }
        }

    }
    /**
     * Binding to DESTROY drops the result once the activity is destroyed. The loading dialog opens
     * on subscribe and doFinally closes it on success, error or disposal. Success reloads products
     * and diamonds.
     */
    private fun verifyPurchase(purchase: Purchase){

        val observable = sendPurchaseToServer(purchase!!)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())

        observable
            .doOnSubscribe {
                LoadingHelper.show(activityContext)
            }
            .doFinally {
                LoadingHelper.dismiss()
            }
            .subscribe({
                loadProducts()
            }, {
                Logger2.logError(it, "")
            })
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)

        binding = ActivityProductListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Three columns, scrolling vertically, not reversed.
        val layoutManager = GridLayoutManager(activityContext, 3, RecyclerView.VERTICAL, false)

        adapter = ProductAdapter(activityContext)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter


        // Pull-to-refresh reruns the same load as the initial call below.
        binding.refreshLayout.setOnRefreshListener {

            loadProducts()
        }
        binding.refreshLayout.isEnabled = true


        loadProducts()

        // The listener reads billingClient only when a product is tapped, which happens after
        // onCreate has assigned it. If the connection is not ready yet, a connection error is
        // shown instead of the flow.
        adapter?.setOnItemClickListener { product ->

            if (billingClient.isReady) {
                querySkuDetailsSingle(product).subscribe(
                    { skuDetails: SkuDetails ->
                        launchBillingFlow(skuDetails)
                    },
                    { throwable ->
                        Logger2.logError(throwable, "")
                        ToastUtils.showConnectionError()
                    })
            } else {
                ToastUtils.showConnectionError()
            }
        }

        // The billing library requires enablePendingPurchases before build; purchase updates go to
        // onPurchasesUpdated on this activity.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // The connection is asynchronous; onBillingSetupFinished runs once setup completes.
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {

                    // Only after a successful setup: sends purchases the device still holds
                    // unconsumed, for example from a flow whose server call never finished.
                    handleUnconsumedPurchases().subscribe(
                        { list -> Logger2.logList(list) },
                        { throwable -> Logger2.logError(throwable, "") })
                }
            }

            // There is no reconnect here; afterwards isReady is false, so taps show a connection
            // error.
            override fun onBillingServiceDisconnected() {

            }
        })

    }
    /**
     * Consuming a one-time item lets the same product be bought again.
     */
    fun handlePurchase(purchase:Purchase){

            consumeToken(purchase.purchaseToken)
    }
    fun consumeToken(purchaseToken:String) {
        ToastUtils.validateMessage("實施消耗")
        Logger2.log("實施消耗")
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        // The outcome is delivered to onConsumeResponse on this activity.
        billingClient!!.consumeAsync(consumeParams, this)

    }

    /**
     * Only reports the outcome. A failed consume leaves the purchase owned, so the next successful
     * setup sends it to the server again.
     */
    override fun onConsumeResponse(responseCode:BillingResult,purchaseToken:String){
        if(responseCode.responseCode==BillingResponseCode.OK) {
            // Consume
            Logger2.log("消耗成功")
            ToastUtils.validateMessage("消耗成功")
        } else {
            Logger2.log("消耗失敗 responseCode = $responseCode")
            ToastUtils.validateMessage("消耗失敗 responseCode = $responseCode")
        }
    }

    /**
     * The billing connection is closed before the superclass teardown runs.
     */
    override fun onDestroy() {
        billingClient!!.endConnection()
        super.onDestroy()
    }

    /**
     * Posts order id, first sku and token to the backend. first() throws NoSuchElementException if
     * the purchase lists no sku.
     */
    private fun sendPurchaseToServer( purchase: Purchase ) : Observable<APIObjectResultKT<MDGeneralStatus>>{

        return  RxErrorHandler.handleErrorsDefaults(MMAPI.apiEndpointInstance.addGoogleIabPurchase(
            MDOGoogleIAB(
                purchase.orderId,
                purchase.skus.first(),
                purchase.purchaseToken
            )
            )){
                // The handler lambda consumes the purchase when the result code is 8001; it
                // returns true for every code.
                when(it.code){
                    8001 -> {
                        //消耗
                        handlePurchase(purchase)
                    }
                }
                true
            }
            .doOnNext {
                ToastUtils.showMessage("購買完成")
                handlePurchase(purchase)
            }

    }

    /**
     * The helpers receive the activity explicitly because the companion object has no instance of
     * its own.
     */
    companion object {

        @JvmStatic
        fun start(context:Context){
            context.startActivity(Intent(context,MMProductListActivity::class.java))
        }

        /**
         * Queries one INAPP sku whose id is product.id.
         */
        private fun querySkuDetails(
            product: MDProduct,
            activity: MMProductListActivity,
            emitter: SingleEmitter<SkuDetails>
        ) {
            val skuList = arrayListOf<String>()
            skuList.add(product.id)
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            activity.billingClient!!.querySkuDetailsAsync(
                params.build()
            ) { billingResult: BillingResult, skuDetailsList: List<SkuDetails>? ->
                emitSkuDetails(
                    emitter,
                    billingResult,
                    skuDetailsList
                )
            }
        }

        /**
         * A SingleEmitter delivers only its first onSuccess, so with several entries the first one
         * reaches the subscriber.
         */
        private fun emitSkuDetails(
            emitter: SingleEmitter<SkuDetails>,
            billingResult: BillingResult,
            skuDetailsList: List<SkuDetails>?
        ) {
            if (billingResult.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails in skuDetailsList) {
                    Logger2.logObject(skuDetails)
                    val sku = skuDetails.sku
                    val price = skuDetails.price
                    emitter.onSuccess(skuDetails)
                }
            } else {
                // The error message carries the BillingResult's string form.
                emitter.onError(IllegalStateException("CODE:$billingResult"))
            }
        }


        /**
         * Asks the billing library for the INAPP purchases it currently holds for this user.
         */
        private fun queryPurchases(
            activity: MMProductListActivity,
            emitter: MaybeEmitter<List<Purchase>>
        ) {
            activity.billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { billingResult, purchaseList ->
                emitPurchases(
                    emitter,
                    billingResult,
                    purchaseList
                )
            }
        }

        /**
         * billingResult is not checked. The list is filtered in place and emitted even when it
         * ends up empty, so the Maybe always succeeds.
         */
        private fun emitPurchases(
            emitter: MaybeEmitter<List<Purchase>>,
            billingResult: BillingResult,
            purchaseList: MutableList<Purchase>
        ) {
            Logger2.log("取得本地快取得持有(且未消耗)商品")
            Logger2.logList(purchaseList)

            // keep only purchases in the PURCHASED state
            purchaseList.removeAll { p: Purchase ->
                val purchased =
                    p.purchaseState == Purchase.PurchaseState.PURCHASED
                Logger2.log(
                    p.toString() + "\n" + "PURCHASED? " + purchased
                )
                // Entries whose state is anything but PURCHASED, such as PENDING, are removed.
                p.purchaseState != Purchase.PurchaseState.PURCHASED
            }
            emitter.onSuccess(purchaseList)
        }
    }

    /**
     * The query starts on subscription, not when this method is called.
     */
    fun querySkuDetailsSingle(curProduct: MDProduct): Single<SkuDetails> {

        return Single.create {  emitter ->

            querySkuDetails(curProduct, this@MMProductListActivity, emitter)
        }
    }
    /**
     * Each held purchase is sent on its own. onErrorReturn turns a failure into a pair, so one
     * failure does not stop the others. Example: two purchases where the second fails give [(p1,
     * null), (p2, e)] in completion order. The list is non-empty, so loadProducts runs.
     * fromLocalCache only decides whether the toast appears.
     */
    fun handleUnconsumedPurchases(fromLocalCache: Boolean = true): Single<List<Pair<Purchase, Throwable?>>> {

        return (if (fromLocalCache){
            getCachedPurchases()
        }else{
            getCachedPurchases()
        })
            .toObservable()
            .flatMap { Observable.fromIterable(it) }
            .flatMap { purchase ->

                if (fromLocalCache){
                    ToastUtils.showMessage("發現未完成購買，正在完成購買...")
                }

                sendPurchaseToServer(purchase)
                    .map { Pair(purchase, null as Throwable?) }
                    .onErrorReturn { Pair(purchase, it) }
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if ( it.isNotEmpty() ){
                    loadProducts()
                }
            }

    }


    /**
     * Wraps the callback query into a Maybe; the query starts on subscription.
     */
    private fun getCachedPurchases() : Maybe<List<Purchase>>{

        return Maybe.create { emitter ->

            //手機本機紀錄
            queryPurchases(this@MMProductListActivity, emitter)
        }
    }

    /**
     * uid!! throws if no Firebase user is signed in. The subscription is bound to DESTROY.
     */
    private fun loadUserDiamonds(){

        val observable =  MMAPI.apiEndpointInstance.getUserProfile(userId=FirebaseAuth.getInstance().uid!!)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            binding.diamondCount.text= it.data.diamond.toString()
        },{
            Logger2.logError(it, "")
        })
    }
    /**
     * Opens the purchase UI; the outcome arrives later in onPurchasesUpdated.
     */
    private fun launchBillingFlow(skuDetails: SkuDetails){
        // An activity reference from which the billing flow will be launched.
        val activity : Activity = this

        // Retrieve a value for "skuDetails" by calling querySkuDetailsAsync().
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!)
            .build()
        val responseCode = billingClient.launchBillingFlow(activity, flowParams).responseCode

        // 7: the item is already owned
        if(responseCode==7){

            ToastUtils.showMessage("發現未完成購買，正在完成購買...")
            // Passes false so that the toast above is not shown again for each purchase.
            handleUnconsumedPurchases(false)
                .doOnSubscribe {

                }
                .doFinally {

                }
                .subscribe(
                    { list ->
                        Logger2.logList(list)

                    },
                    { throwable ->
                        Logger2.logError(throwable, "")

                    })


        }
    }

    /**
     * adapter is set in onCreate before the first call, so the !! holds from then on.
     * loadDataDefault drives the adapter and the refresh layout, and the user's diamond count is
     * refreshed alongside.
     */
    fun loadProducts(){

       val observable =  LoadMoreAdapter.loadDataDefault(adapter!!,binding.refreshLayout)
       observable
           .compose(bindUntilEvent(ActivityEvent.DESTROY))
           .subscribe({

       },{
            Logger2.logError(it, "")
       })

        loadUserDiamonds()
    }
}
