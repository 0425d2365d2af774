/*
 * Declares lookups that test a package-and-name pair, list subclasses in a package, and resolve a
 * class by its id.
 */
package metadata;

import java.util.Collection;

import descriptors.ClassDescriptor;
import names.ClassId;
import names.FqName;
import names.Name;

public interface ClassResolver {
    boolean isApplicable(FqName packageName, Name name);

    Collection<ClassDescriptor> findSubclasses(FqName packageName);

    ClassDescriptor resolveClass(ClassId classId);
}
