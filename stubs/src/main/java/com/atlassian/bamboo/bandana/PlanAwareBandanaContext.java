// Stand-in for the host's API type of this name: the context that settings are kept in, one per plan.
package com.atlassian.bamboo.bandana;

import com.atlassian.bamboo.plan.Plan;

public record PlanAwareBandanaContext(Plan plan)
{
    /** The context of no plan: global settings. */
    public static final PlanAwareBandanaContext GLOBAL_CONTEXT = new PlanAwareBandanaContext(null);

    public static PlanAwareBandanaContext forPlan(Plan plan)
    {
        return new PlanAwareBandanaContext(plan);
    }
}
