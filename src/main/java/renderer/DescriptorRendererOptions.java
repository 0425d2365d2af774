/*
 * Declares mutable renderer settings as setters, plus a few getters. OptionHelper offers static
 * shortcuts that read flags through getPolicies rather than from separate properties.
 */
package renderer;

import java.util.Set;

public interface DescriptorRendererOptions {

    /**
     * Both helpers delegate entirely to the object returned by getPolicies, so a null policies
     * object makes them throw NullPointerException.
     */
    public static abstract class OptionHelper {
        public static boolean isAnnotationEnabled(DescriptorRendererOptions descriptorRendererOptions) {
            return descriptorRendererOptions.getPolicies().isAnnotationEnabled();
        }

        public static boolean isParameterNameEnabled(DescriptorRendererOptions descriptorRendererOptions) {
            return descriptorRendererOptions.getPolicies().isParameterNameEnabled();
        }
    }

    void setAnnotationArgumentsPolicy(AnnotationArgumentsRenderingPolicy annotationArgumentsRenderingPolicy);

    void setAnnotationFilter(AnnotationFilter filter);

    void setAnnotationsRendered(boolean value);

    void setDebugMode(boolean value);

    void setEnhancedTypes(boolean value);

    /**
     * Raw Set types here and in getModifiers leave element types unchecked, so mismatched contents
     * surface only where the sets are read.
     */
    void setExcludedAnnotationClasses(Set set);

    void setExcludedTypeAnnotationClasses(Set set);

    void setParameterNamePolicy(ParameterNamePolicy policy);

    void setReceiverAfterName(boolean value);

    void setVerbose(boolean value);

    void setWithDefaultValues(boolean value);

    void setWithDefinedIn(boolean value);

    boolean getDebugMode();

    Set getModifiers();

    RenderingPolicies getPolicies();

    boolean isWithDefinedIn();
}
