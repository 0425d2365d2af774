/*
 * A Builder fills a DialogParams holder, and the dialog keeps that holder as the single source of
 * its title, message, three button texts, listeners and cancelable flag. setParams stores the
 * holder and applies it at once. Until onCreate inflates the binding, applying only writes values
 * back into the holder. onCreate inflates the layout, applies the holder again so the text reaches
 * the views and button visibility is set, and then wires each button to its listener. The setters
 * write to the holder first and to the views only when a binding exists, so they work both before
 * and after the dialog is shown.
 */
package com.zaldenex.boom.module.ins

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import app.binding.AppAlertDialogBinding
import com.bc3ts.baoliao.R
import text.StringUtils

class FullScreenDialog(private val mContext: Context) : AppCompatDialog(mContext, R.style.MMCustomFullScreenDialog) {

	/**
	 * Created lazily by getParams, so setters called before setParams still have a holder to write
	 * to.
	 */
	private var params: DialogParams? = null

	/**
	 * Null until onCreate inflates the layout; every view write goes through a safe call, so
	 * earlier calls only update params.
	 */
	var binding: AppAlertDialogBinding? = null
		private set


	class Builder(context: Context) {

		val params = DialogParams(context)


		fun setTitle3(title: CharSequence?): Builder {
			params.title = title
			return this@Builder
		}

		fun setMessage3(message: CharSequence?): Builder {
			params.message = message
			return this@Builder
		}

		fun setPositiveText(positiveText: CharSequence?): Builder {
			params.positiveText = positiveText
			return this@Builder
		}

		fun setPositiveListener(listener: DialogInterface.OnClickListener?): Builder {
			params.positiveListener = listener
			return this@Builder
		}

		fun setNegativeText(negativeText: CharSequence?): Builder {
			params.negativeText = negativeText
			return this@Builder
		}

		fun setNegativeListener(listener: DialogInterface.OnClickListener?): Builder {
			params.negativeListener = listener
			return this@Builder
		}

		fun setNeutralText(neutralText: CharSequence?): Builder {
			params.neutralText = neutralText
			return this@Builder
		}

		fun setNeutralListener(listener: DialogInterface.OnClickListener?): Builder {
			params.neutralListener = listener
			return this@Builder
		}


		fun setCancelable(cancelable: Boolean): Builder {
			params.cancelable = cancelable
			return this@Builder
		}

		/**
		 * The dialog receives this same params object, not a copy, so later changes through this
		 * builder also reach the dialog.
		 */
		fun create(): FullScreenDialog {
			val dataDialog = FullScreenDialog(params.mContext)
			dataDialog.setParams(params)
			return dataDialog
		}

		fun show(): FullScreenDialog {
			val dataDialog = create()
			dataDialog.show()
			return dataDialog
		}
	}

	class DialogParams(
		internal val mContext: Context
	) {

		var title: CharSequence? = null
		var message: CharSequence? = null
		var positiveText: CharSequence? = null
		var positiveListener: DialogInterface.OnClickListener? = null
		var negativeText: CharSequence? = null
		var negativeListener: DialogInterface.OnClickListener? = null
		var neutralText: CharSequence? = null
		var neutralListener: DialogInterface.OnClickListener? = null
		/**
		 * Defaults to true, so a dialog built without calling setCancelable stays cancelable.
		 */
		var cancelable: Boolean = true

		/**
		 * Each non-null text goes through the dialog's setter, which writes it back into this same
		 * holder and, once a binding exists, into the view.
		 */
		fun apply(dialog: FullScreenDialog) {

			title?.let {
				dialog.setTitle(it)
			}
			message?.let {
				dialog.setMessage(it)
			}
			positiveText?.let {
				dialog.setPositiveButtonText(it)
			}
			negativeText?.let {
				dialog.setNegativeButtonText(it)
			}
			neutralText?.let {
				dialog.setNeutralButtonText(it)
			}

			// A button is only shown when it has text
			dialog.binding?.run {
				// For example, positiveText "OK" makes positive VISIBLE, while null, or text that
				// StringUtils.isEmpty reports as empty, makes it GONE; before onCreate the binding
				// is null and this block is skipped.
				positive.visibility = if (positiveText?.let { !StringUtils.isEmpty(it) } == true) View.VISIBLE else View.GONE
				negative.visibility = if (negativeText?.let { !StringUtils.isEmpty(it) } == true) View.VISIBLE else View.GONE
				neutral.visibility = if (neutralText?.let { !StringUtils.isEmpty(it) } == true) View.VISIBLE else View.GONE
			}
			dialog.setCancelable(cancelable)
		}
	}


	fun setParams(params: DialogParams?) {

		this.params = params
		params?.apply(this)
	}

	/**
	 * Passes the clicked view's id as the which argument, not a DialogInterface button constant;
	 * nothing here dismisses the dialog, so closing it is left to the listener.
	 */
	private fun onPositiveClick(dialog: FullScreenDialog, view: View) {
		getParams()?.positiveListener?.onClick(dialog, view.id)
	}

	private fun onNegativeClick(dialog: FullScreenDialog, view: View) {
		getParams()?.negativeListener?.onClick(dialog, view.id)
	}

	private fun onNeutralClick(dialog: FullScreenDialog, view: View) {
		getParams()?.neutralListener?.onClick(dialog, view.id)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = AppAlertDialogBinding.inflate(layoutInflater)
		setContentView(binding!!.root)

		// The !! cannot fail because getParams creates a holder when none is set; this second
		// apply is what pushes text and visibility into the freshly inflated views.
		getParams()!!.apply(this)

		binding?.positive?.setOnClickListener {
			onPositiveClick(this, it)
		}

		binding?.negative?.setOnClickListener {
			onNegativeClick(this, it)
		}

		binding?.neutral?.setOnClickListener {
			onNeutralClick(this, it)
		}
	}

	fun setMessage(message: CharSequence) {
		getParams()!!.message = message
		binding?.message?.text = message
	}

	/**
	 * Does not call super, so the text appears only in the layout's title view and not as the
	 * window title.
	 */
	override fun setTitle(title: CharSequence?) {
		getParams()!!.title = title
		binding?.title?.text = title

	}

	fun setPositiveButtonText(positiveButtonText: CharSequence) {
		getParams()!!.positiveText = positiveButtonText
		binding?.positive?.text = positiveButtonText
	}

	fun setNegativeButtonText(negativeButtonText: CharSequence) {
		getParams()!!.negativeText = negativeButtonText
		binding?.negative?.text = negativeButtonText
	}

	fun setNeutralButtonText(neutralButtonText: CharSequence) {
		getParams()!!.neutralText = neutralButtonText
		binding?.neutral?.text = neutralButtonText
	}


	/**
	 * Never returns null: a missing holder, including one cleared by setParams(null), is replaced
	 * by an empty one.
	 */
	fun getParams(): DialogParams? {
		if (params == null) {
			params = DialogParams(mContext)
		}
		return params
	}
}
