// Stand-in for the host's API type of this name: only the members the plug-in and stand-ins call.
package com.atlassian.bandana;

import com.atlassian.bamboo.bandana.PlanAwareBandanaContext;

public interface BandanaManager
{
    Object getValue(PlanAwareBandanaContext context, String key);

    void setValue(PlanAwareBandanaContext context, String key, Object value);

    void removeValue(PlanAwareBandanaContext context, String key);
}
