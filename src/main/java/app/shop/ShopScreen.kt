/*
 * Shows the shop listing: one row per configured sku, each with a buy, purchased or pending button
 * and an optional preview button, or a no-connection or no-items message instead. onSetup binds
 * the views and makes the first attempt, and billing callbacks retry until itemsLoaded is set.
 * Purchase updates and acknowledgement failures find their row through itemViews, relabel and lock
 * its button, and let its spinner finish.
 */
package app.shop

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import app.billing2.PurchaseFailure
import app.billing2.PurchaseState
import app.billing2.Product
import app.billing2.ShopItem
import app.theme.Theme
import ee.britebex.android.solitaire.R
import ee.britebex.android.ui.titledlayout.TitledLayout
import ee.britebex.android.view.button.ThemeableButton
import ee.britebex.android.view.loadingview.LoadingView
import ee.britebex.android.view.text.TextView
import prompt.SimplePromptArgs
import prompt.SimplePromptDialog

/**
 * items fixes which skus get a row and in what order; previewSkuIds marks the skus whose row also
 * shows a preview button.
 */
abstract class ShopScreen(
    val items: List<String>,
    val previewSkuIds: Set<String>,
    args: ScreenArgs,
    theme: Theme
) : BaseScreen(args, theme) {

    // region Views
    lateinit var titledLayout: TitledLayout
    lateinit var message: TextView
    lateinit var loading: LoadingView
    lateinit var restoreButton: ThemeableButton
    lateinit var contentLayout: View
    lateinit var itemsLayout: LinearLayout
    // endregion

    // region State
    var itemsLoaded = false
    /**
     * Row views keyed by sku id and filled by populateItems; purchase updates and acknowledgements
     * without an entry here are ignored.
     */
    val itemViews: HashMap<String, View> = HashMap()
    // endregion


    override fun layoutResId(): Int = R.layout.shop

    companion object {
        /**
         * Fades the view in from fully transparent, making it visible first, and runs endAction
         * once the fade ends.
         */
        @JvmStatic
        fun View.showAnimated(duration: Long = 300L, endAction: (() -> Unit)? = null) {
            visibility = View.VISIBLE
            alpha = 0.0f
            animate().alpha(1.0f).setDuration(duration).withEndAction {
                endAction?.invoke()
            }.start()
        }

        /**
         * Always starts from visible and opaque, so an already hidden view still plays the whole
         * fade; it ends INVISIBLE, keeping its space, or GONE when gone is true.
         */
        @JvmStatic
        fun View.hideAnimated(duration: Long = 300L, gone: Boolean = false, endAction: (() -> Unit)? = null) {
            visibility = View.VISIBLE
            alpha = 1.0f
            animate().alpha(0.0f).setDuration(duration).withEndAction {
                visibility = if (gone) View.GONE else View.INVISIBLE
                endAction?.invoke()
            }.start()
        }

        /**
         * A press: the view shrinks to scale and springs back, over duration ms each way.
         */
        @JvmStatic
        @JvmOverloads
        fun View.animatePress(scale: Float = 0.9f, duration: Long = 100L) {
            animate().scaleX(scale).scaleY(scale).setDuration(duration).withEndAction {
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start()
            }.start()
        }
    }

    fun populateItems() {
        val billing = config
        // While config.startedConnection is true nothing happens and itemsLoaded stays false, so
        // the next onBillingSetupFinished or onBillingUnavailable call tries again.
        if (billing.startedConnection) {
            return
        }
        // Set before the outcome is known, so a message outcome also counts as loaded and later
        // setup callbacks skip this method.
        itemsLoaded = true

        // A null shopItems list means no connection and an empty one means no items; with
        // duplicate sku ids the last item wins.
        val itemsById = billing.shopItems?.associateBy { it.skuId }
        when {
            itemsById == null -> showMessage(getString(R.string.shop_no_connection))

            itemsById.isEmpty() -> showMessage(getString(R.string.shop_no_items))

            else -> {
                itemsLayout.removeAllViews()

                // Rows follow the order of items and skip ids billing did not return: items [a, b,
                // c] with shop items c and a gives rows a then c.
                val sortedItems = items.mapNotNull { itemsById[it] }

                for (item in sortedItems) {
                    val layoutInflater = activity.layoutInflater
                    val view = layoutInflater.inflate(R.layout.shop_item, itemsLayout, false)
                    itemViews[item.skuId] = view
                    val nameView: TextView = view.findViewById(R.id.shop_item_name)
                    val descriptionView: TextView = view.findViewById(R.id.shop_item_description)
                    val purchaseButton: ThemeableButton =
                        view.findViewById(R.id.shop_item_buy_button)
                    val previewButton: ThemeableButton =
                        view.findViewById(R.id.shop_item_preview_button)
                    val loadingView: LoadingView = view.findViewById(R.id.shop_item_loading)
                    addThemeables(nameView, descriptionView, previewButton, purchaseButton, loadingView)

                    // Keep the title only up to " (", if present.
                    val itemTitle = item.name
                    // indexOf gives -1 when " (" is absent, which makes substring throw and the
                    // catch keep the whole title; "Red Deck (Pack)" becomes "Red Deck".
                    val indexOfParentheses = itemTitle.indexOf(" (")
                    val titleWithoutParentheses = try {
                        itemTitle.substring(0, indexOfParentheses)
                    } catch (e: StringIndexOutOfBoundsException) {
                        itemTitle
                    }
                    nameView.text = titleWithoutParentheses
                    descriptionView.text = item.description
                    loadingView.setRunning(false)

                    if (item.skuId in previewSkuIds) {
                        previewButton.visibility = View.VISIBLE
                        previewButton.setOnClickListener {
                            showPreview(item)
                        }
                    }

                    // A sku with no cached product is treated as UNSPECIFIED and gets a live buy
                    // button with the formatted price; any other unhandled state leaves the button
                    // without a click handler.
                    when ((billing.cachedProducts[item.skuId] as Product?)?.purchaseState
                        ?: PurchaseState.UNSPECIFIED) {
                        PurchaseState.UNSPECIFIED -> {
                            val text = activity.getString(R.string.shop_buy_button_format)
                                .format(item.price)
                            purchaseButton.text = text
                            purchaseButton.setOnClickListener {
                                PurchaseClickListener(this, item, loadingView).onClick(it)
                            }
                        }

                        PurchaseState.PURCHASED -> {
                            purchaseButton.text = activity.getString(R.string.shop_item_purchased)
                            purchaseButton.setLocked(true)
                        }

                        PurchaseState.PENDING -> {
                            purchaseButton.text = activity.getString(R.string.shop_item_pending)
                            purchaseButton.setLocked(true)
                        }

                        else -> {}
                    }

                    itemsLayout.addView(view)
                }

                loading.hideAnimated()
                contentLayout.showAnimated()
            }
        }
    }

    /**
     * Used for both message outcomes of populateItems: the screen spinner fades out and the
     * message fades in.
     */
    fun showMessage(text: String) {
        message.text = text
        loading.hideAnimated()
        message.showAnimated()
    }

    override fun onBillingSetupFinished() {
        if (!itemsLoaded) {
            // populateItems changes views, so it is run through runOnUiThread.
            activity.runOnUiThread {
                populateItems()
            }
        }
    }

    override fun onPurchasesUpdated(purchases: ArrayList<*>?) {
        // A null list does nothing, and entries that are not Product are skipped.
        for (purchase in purchases.orEmpty().filterIsInstance<Product>()) {
            val itemId = purchase.skuId
            // Purchases for skus without a row are skipped, including their analytics event.
            val itemView = itemViews[itemId] ?: continue

            val purchaseButton: ThemeableButton = itemView.findViewById(R.id.shop_item_buy_button)
            val loadingView: LoadingView = itemView.findViewById(R.id.shop_item_loading)

            // Only PURCHASED reads as purchased; every other state, UNSPECIFIED included, is
            // labelled pending.
            val buttonStringId = when (purchase.purchaseState) {
                PurchaseState.PURCHASED -> R.string.shop_item_purchased
                else -> R.string.shop_item_pending
            }

            purchaseButton.text = activity.getString(buttonStringId)
            purchaseButton.setLocked(true)

            val onFinished = {
                loadingView.hideAnimated()
                purchaseButton.showAnimated()
            }
            val loadingParams = loadingView.params
            // Sets the loading view's done time to now and its onDone action to stop the spinner,
            // fade it out and fade the button in.
            loadingParams.doneAt = SystemClock.uptimeMillis()
            loadingParams.onDone = {
                loadingView.setRunning(false)
                onFinished()
            }

            val params = Bundle()
            params.putString("sku_id", itemId)
            // Logged as "bought" for each matched purchase, pending ones included, with the sku id
            // under sku_id.
            ads.logEvent(params, "bought")
        }
    }

    fun onTokenAcknowledged(skuId: String, failure: PurchaseFailure) {
        // A sku with no row on screen has no button to restore and no prompt.
        val itemView = itemViews[skuId] ?: return
        val purchaseButton = itemView.findViewById<View>(R.id.shop_item_buy_button) as ThemeableButton
        val loadingView: LoadingView = itemView!!.findViewById(R.id.shop_item_loading)

        val onFinished = {
            loadingView.hideAnimated()
            purchaseButton.showAnimated()
        }
        // The loading view is finished the same way as in onPurchasesUpdated, whatever the
        // failure.
        val loadingParams = loadingView.params
        loadingParams.doneAt = SystemClock.uptimeMillis()
        loadingParams.onDone = {
            loadingView.setRunning(false)
            onFinished()
        }

        // Only ITEM_UNAVAILABLE leads to a prompt, with the not-found text inserted into the
        // failure format; other failures return with only the spinner finished.
        val message = when (failure) {
            PurchaseFailure.ITEM_UNAVAILABLE -> {
                activity.getString(R.string.shop_purchase_failure)
                    .format(activity.getString(R.string.shop_product_not_found))
            }
            else -> {
                return
            }
        }

        // Only the okay label and the message are passed; every other prompt argument is null.
        val args =
            SimplePromptArgs(getString(R.string.okay), null, null, null, null, message, null, null)
        present(SimplePromptDialog(createPrompt(), args, theme))
    }

    /**
     * Views are bound and themed before populateItems runs, since it writes to message, loading,
     * itemsLayout and contentLayout.
     */
    override fun onSetup() {
        titledLayout = findViewById(R.id.titled_layout) as TitledLayout
        contentLayout = findViewById(R.id.shop_content_container)
        itemsLayout = findViewById(R.id.shop_items_linear_layout) as LinearLayout
        message = findViewById(R.id.shop_error_msg) as TextView
        loading = findViewById(R.id.shop_loading) as LoadingView
        restoreButton = findViewById(R.id.restore_purchases_button) as ThemeableButton

        addThemeables(titledLayout, message, loading, restoreButton)

        restoreButton.setOnClickListener { restorePurchases() }
        // First attempt at the listing; if startedConnection is set, a later setup callback fills
        // it in.
        populateItems()
    }

    // The connection failed: the listing shows the no-connection message.
    override fun onBillingUnavailable() {
        onBillingSetupFinished()
    }

    fun showPreview(item: ShopItem) {
        ClickAction(this, item, 0).onClick(null)
    }

    // Restore purchases: the cached state is cleared and the purchases and items are asked for again, a second on.
    fun restorePurchases() {
        RefreshAction(this, 1).invoke()
    }
}
