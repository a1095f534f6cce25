// Stand-in for the host's BandanaManager: values kept in memory, apart for each context.
package stubhost;

import com.atlassian.bamboo.bandana.PlanAwareBandanaContext;
import com.atlassian.bandana.BandanaManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MemoryBandanaManager implements BandanaManager
{
    /**
     * Lost when the host stops; Bamboo's own Bandana store keeps values in its database.
     */
    private final Map<List<Object>, Object> values = Collections.synchronizedMap(new HashMap<>());

    public Object getValue(PlanAwareBandanaContext context, String key)
    {
        return values.get(Arrays.asList(context, key));
    }

    public void setValue(PlanAwareBandanaContext context, String key, Object value)
    {
        values.put(Arrays.asList(context, key), value);
    }

    public void removeValue(PlanAwareBandanaContext context, String key)
    {
        values.remove(Arrays.asList(context, key));
    }
}
