/*
 * Member-lookup contract with a helper for default arguments.
 * DefaultImpls.getContributedDescriptors takes a bit mask marking which arguments were omitted,
 * substitutes MissionListCallback.ALL or the default name filter for them, and forwards to the
 * scope's own getContributedDescriptors.
 */
package core.modifiers;

import java.util.Collection;

import og.DatingPairPresenter;
import ze.OneArgFunction;

public interface MemberScope {
    pf.Descriptor getFunctions(DatingPairPresenter name, xf.Location location);

    Collection getContributedDescriptors(
            MissionListCallback kindFilter,
            OneArgFunction nameFilter
    );

    public abstract class DefaultImpls {
        // bit 1 of the mask selects the full kind filter, bit 2 the default name filter
        public static Collection getContributedDescriptors(MemberScope scope, MissionListCallback kindFilter, OneArgFunction nameFilter, int mask, Object handler) {
            // A non-null handler always throws, whatever the mask.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
            }
            // Example: with mask 3, both arguments passed in are ignored and replaced by the
            // defaults; with mask 0, both are forwarded unchanged.
            if ((mask & 1) != 0) {
                kindFilter = MissionListCallback.ALL;
            }
            if ((mask & 2) != 0) {
                nameFilter = FilterDefaults.INSTANCE.getDefaultFilter();
            }
            return scope.getContributedDescriptors(kindFilter, nameFilter);
        }
    }
}
