// Stand-in for org.afree.data.general.DefaultPieDataset (AFreeChart, not served): named values; a repeated name
// replaces the value.
package org.afree.data.general;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultPieDataset {

    private final Map<String, Double> values = new LinkedHashMap<>();

    public void setValue(String key, double value) {
        values.put(key, value);
    }

    public Map<String, Double> getValues() {
        return values;
    }
}
