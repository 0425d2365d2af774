/*
 * Lists shop products as cards on top of LoadMoreAdapter, whose mArrayList holds the loaded items
 * that bindItem draws. createObservable supplies the list in a single request. A tap on a card
 * passes that card's product to the listener set by setOnItemClickListener.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductItemBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.squareup.picasso.Picasso
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDProduct
import io.reactivex.Observable

/**
 * The diamond products of the shop (/product/list), one card each: image, name, price, bonus and
 * tag; tapping a card hands its product to the click listener (the purchase).
 */
class ProductAdapter(private val mContext: Context) : LoadMoreAdapter() {

    /**
     * Created once from the constructor's context and reused for every card.
     */
    private val inflater = LayoutInflater.from(mContext)
    private var onItemClickListener: ((MDProduct) -> Unit)? = null

    fun setOnItemClickListener(listener: (MDProduct) -> Unit) {
        onItemClickListener = listener
    }

    inner class ProductViewHolder(val binding: ProductItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read at tap time, so it matches the card's current item.
                onItemClickListener?.invoke(mArrayList[bindingAdapterPosition] as MDProduct)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(ProductItemBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ProductViewHolder).binding
        // Items are cast to MDProduct, so the list may hold nothing else.
        val product = mArrayList[position] as MDProduct
        Picasso.get().load(product.imageUrl).into(binding.imageViewProductImage)
        binding.textViewProductName.text = product.name
        // Example: a price of 150 shows as "NT$ 150".
        binding.textViewProductPrice.text = "NT$ ${product.price}"
        // A null bonus or tag hides its view, e.g. a product without propertyBonus shows no bonus
        // line.
        binding.textViewProductBonus.visibility = if (product.propertyBonus != null) View.VISIBLE else View.GONE
        binding.textViewProductBonus.text = "+${product.propertyBonus}"
        binding.textViewTagName.visibility = if (product.propertyName != null) View.VISIBLE else View.GONE
        binding.textViewTagName.text = product.propertyName
    }

    override fun createObservable(): Observable<*> {
        // One request to the product list endpoint, turned into an array by mapToArray.
        return MMAPI.apiEndpointInstance.getProduct().mapToArray()
    }

    // The shop lists every product in one page.
    override fun createPageObservable(): Observable<*>? = null
}
