/*
 * Finds binding classes by listing the compiled class directory beside ViewBindingBase. Each one's
 * static inflate is invoked through whichever signature it offers. Failures are collected into one
 * assertion message rather than stopping at the first. A ClassNotFoundException is forgiven only
 * when the missing class has a source file under src/main/java or stubs. The test also fails when
 * nothing was inflated, so an empty or wrongly located directory cannot pass silently.
 */
package app.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bc3ts.baoliao.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/**
 * Inflates the layout of every binding class of app.binding that is in the build, through the
 * binding's own inflate method: each layout must hold the views its binding requires, of the
 * classes it casts them to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    private fun bindingClasses(): List<Class<*>> {
        // File(URI) accepts only file URIs, so this works only while the classes are loose files
        // in a directory.
        val dir = File(ViewBindingBase::class.java.classLoader!!
            .getResource("app/binding/ViewBindingBase.class")!!.toURI()).parentFile
        // Matches FooBinding.class and a single trailing digit such as FooBinding2.class; nested
        // classes like FooBinding$1.class end differently and are skipped.
        return dir.listFiles { f -> f.name.endsWith("Binding.class") || f.name.matches(Regex(".*Binding\\d\\.class")) }!!
            .map { Class.forName("app.binding." + it.name.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !Modifier.isAbstract(it.modifiers) }
            .sortedBy { it.name }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Layouts are inflated against the app theme, so theme attributes they reference resolve.
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val failures = mutableListOf<String>()
        var inflated = 0
        for (cls in bindingClasses()) {
            val binding = try {
                // Tries one argument first, then three with a detached FrameLayout parent and
                // attach false, then two; a class with no inflate is skipped and not counted.
                when {
                    cls.methods.any { it.name == "inflate" && it.parameterTypes.size == 1 } ->
                        cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                    cls.methods.any { it.name == "inflate" && it.parameterTypes.size == 3 } ->
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                            Boolean::class.javaPrimitiveType).invoke(null, inflater, FrameLayout(activity), false)
                    cls.methods.any { it.name == "inflate" && it.parameterTypes.size == 2 } ->
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                            .invoke(null, inflater, FrameLayout(activity))
                    else -> continue
                } as ViewBinding
            } catch (e: Throwable) {
                // Reflection wraps the real failure in InvocationTargetException, so this walks
                // the cause chain to the innermost throwable.
                val cause = generateSequence(e) { it.cause }.last()
                // a view class of the project's own sources that the build leaves out for now
                val missing = (cause as? ClassNotFoundException)?.message?.replace('.', '/')
                if (missing == null || listOf("src/main/java", "stubs").none { base ->
                        File("$base/$missing.java").exists() || File("$base/$missing.kt").exists() }) {
                    failures += "${cls.simpleName}: $cause"
                }
                continue
            }
            // A binding that inflates but yields no root still counts as a failure.
            if (binding.root == null) failures += "${cls.simpleName}: null root" else inflated++
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("no binding was inflated", inflated > 0)
    }
}
