/*
 * Shows a single-choice list of report reasons loaded from the endpoint, where rows whose name
 * begins with "其他" get a layout that adds a free-text field. createObservable fetches the list and
 * clears the selection on each load, while getItemViewType picks the row layout and
 * onCreateViewHolder inflates the matching holder. Selection lives in selectedPosition and
 * otherSelected, which every row shares. A click records the selection, tells the registered
 * listener and rebinds all rows, so only the chosen one stays checked. Text typed into the
 * free-text row is exposed through otherContent.
 */
package com.zaldenex.boom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDReportConfig
import io.reactivex.Observable

class ReportConfigAdapter(mContext: Context) : LoadMoreAdapter() {

 private val context = mContext
 private var listener: OnItemInnerClickListener? = null
 /**
  * -1 means nothing is chosen, and createObservable resets it to -1 on every reload.
  */
 private var selectedPosition = -1
 /**
  * True when the last clicked row's name starts with "其他", and it decides whether the free-text
  * field is shown.
  */
 private var otherSelected = false

 private val viewTypeOther = 1
 private val inflater: LayoutInflater
 /**
  * Holds the typed reason only while a "其他" row is selected, and rebinding that row sets it back
  * to null otherwise.
  */
 var otherContent: String? = null

 init {
  inflater = LayoutInflater.from(context)
 }

 interface OnItemInnerClickListener {
  fun onConfigSelected(position: Int, mID: Int, config: MDReportConfig)
 }

 override fun createObservable(): Observable<*> {
  selectedPosition = -1
  otherSelected = false
  return RxErrorHandler.mapToArray(MMAPI.getEndpoint().getReportConfigList())
 }

 override fun createPageObservable(): Observable<*>? = null

 override fun getItemViewType(position: Int): Int {
  // A name such as "其他原因" starts with the prefix, so its row gets viewTypeOther (1), and every
  // other name falls back to the base type.
  return if ((items[position] as MDReportConfig).name.startsWith("其他")) viewTypeOther else super.getItemViewType(position)
 }

 override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
  if (viewType == viewTypeOther) {
   inflater.inflate(R.layout.view_report_other_add, parent, false).let {
    return OtherViewHolder(it)
   }
  }
  inflater.inflate(R.layout.view_report_add, parent, false).let {
   return NormalViewHolder(it)
  }
 }

 override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
  val config = (items[position] as MDReportConfig)
  if (holder.getItemViewType() == viewTypeOther) {
   val mHolder = holder as OtherViewHolder
   mHolder.radioButtonOther
    .apply {
     setButtonDrawable(R.drawable.selector_report_config)
     text = config.name
     isChecked = position == selectedPosition
     setOnClickListener {
      // adapterPosition gives the holder's current position at click time instead of the position
      // it was bound at.
      selectedPosition = mHolder.adapterPosition
      // listener is dereferenced with !!, so setItemInnerClickListener must be called before any
      // click.
      listener!!.onConfigSelected(selectedPosition, config.id, config)

      otherSelected = config.name.startsWith("其他")

      // Rebinding every row re-evaluates isChecked, which unchecks the previously chosen row and
      // shows or hides the free-text field.
      notifyDataSetChanged()
     }
    }
   mHolder.editText.visibility = View.GONE
   otherContent = null
   // The field is hidden and emptied when nothing is chosen or a normal row was picked last.
   // Otherwise it is shown, and any text already in it is copied into otherContent.
   if (selectedPosition == -1 || otherSelected.not()) {
    mHolder.editText.visibility = View.GONE
    mHolder.editText.setText(null)
    otherContent = null
   } else {
    mHolder.editText.visibility = View.VISIBLE
    if (mHolder.editText.text.isNotEmpty()) otherContent = mHolder.editText.text.toString()
   }
   mHolder.editText.addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
     // Each edit overwrites otherContent with the field's full current text.
     otherContent = sequence.toString()
    }

    override fun afterTextChanged(editable: Editable?) {}
   })

  } else {

   val mHolder = holder as NormalViewHolder
   mHolder.radioButton
    .apply {
     setButtonDrawable(R.drawable.selector_report_config)
     text = config.name
     isChecked = position == selectedPosition
     setOnClickListener {
      selectedPosition = mHolder.adapterPosition
      listener!!.onConfigSelected(selectedPosition, config.id, config)
      otherSelected = config.name.startsWith("其他")
      notifyDataSetChanged()
     }
    }

  }
 }


 fun setItemInnerClickListener(mItemInnerClick: OnItemInnerClickListener) {
  this.listener = mItemInnerClick
 }

 abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  init {
   // An empty listener makes the whole item clickable
   view.setOnClickListener {
   }
  }

 }

 inner class OtherViewHolder(view: View) : BaseViewHolder(view) {

  val radioButtonOther: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton_report_other)!!
  val editText: EditText = itemView.findViewById<EditText>(R.id.editText_reportContent)!!

 }

 inner class NormalViewHolder(view: View) : BaseViewHolder(view) {
  val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton_report)!!

 }

}
