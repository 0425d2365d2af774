/*
 * Exposes a set of two fully qualified annotation names, built once during class initialization,
 * through a static field and a singleton getter.
 */
package renderer;

import java.util.Set;

import collections.SetHelpers;
import names.FqName;

public final class ExactAnnotationSet {
    /**
     * getAnnotations is an instance method that returns the static set, so this singleton is how
     * callers reach it through a method.
     */
    public static final ExactAnnotationSet INSTANCE = new ExactAnnotationSet();

    public static final Set<FqName> annotations;

    static {
        Set<FqName> annotationSet;
        annotationSet = SetHelpers.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
        annotations = annotationSet;
    }

    public final Set<FqName> getAnnotations() {
        return annotations;
    }
}
