/*
 * An abstract base with no members of its own, so subclasses must implement getRoot.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

public abstract class ViewBindingBase implements ViewBinding {}
