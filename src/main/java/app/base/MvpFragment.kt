/*
 * Base fragment that inflates its view binding once and returns the same root every time the view
 * is recreated. It removes that root from its parent both before returning it and in
 * onDestroyView, so the reused view can be added again. Each onCreateView creates and attaches a
 * fresh presenter, which is detached only in onDestroy.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class MvpFragment<
        V,
        T: Presenter> : Fragment() {
    val simpleName: String = javaClass.simpleName
    lateinit var appContext: Context
    private var binding: ViewBinding? = null
    lateinit var presenter: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the first call inflates; later calls reuse the stored binding.
        if (binding == null) {
            binding = createBinding(inflater, container)
        }

        // The binding is kept across view recreation, so detach its root from any previous parent
        (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)

        presenter = createPresenter()
        presenter.attachView(this)
        // The !! throws if the fragment has no context at this point.
        appContext = getContext()!!
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onDestroyView() {
        (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        super.onDestroyView()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
    abstract fun createPresenter(): T
}
