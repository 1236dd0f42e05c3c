/*
 * Fixed matcher lists tried for explicit routes and for providers, each holding a single matcher.
 */
package com.dortefen.mobile.middle.mis.base.route;

import com.dortefen.mobile.middle.mis.base.route.matcher.AbsExplicitMatcher;
import com.dortefen.mobile.middle.mis.base.route.matcher.AbsProviderMatcher;
import com.dortefen.mobile.middle.mis.base.route.matcher.DirectMatcher;
import com.dortefen.mobile.middle.mis.base.route.matcher.ProviderMatcher;

import java.util.Collections;
import java.util.List;

/**
 * The matchers tried, in order, for activity and fragment routes and for providers.
 */
public final class MatcherRegistry {
    /**
     * singletonList is immutable, so adding a matcher at run time throws
     * UnsupportedOperationException. The same list instance is returned to every caller.
     */
    private static final List<AbsExplicitMatcher> EXPLICIT =
            Collections.<AbsExplicitMatcher>singletonList(new DirectMatcher());
    private static final List<AbsProviderMatcher> PROVIDER =
            Collections.<AbsProviderMatcher>singletonList(new ProviderMatcher());

    private MatcherRegistry() {
    }

    public static List<AbsExplicitMatcher> getExplicitMatcher() {
        return EXPLICIT;
    }

    public static List<AbsProviderMatcher> getProviderMathcer() {
        return PROVIDER;
    }
}
