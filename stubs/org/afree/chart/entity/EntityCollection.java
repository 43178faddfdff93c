// Stand-in for AFreeChart's EntityCollection (not served): the entities of the last draw.
package org.afree.chart.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityCollection {

    private final List<ChartEntity> entities = new ArrayList<>();

    public void add(ChartEntity entity) {
        entities.add(entity);
    }

    public void clear() {
        entities.clear();
    }

    public int getEntityCount() {
        return entities.size();
    }

    public ChartEntity getEntity(int index) {
        return entities.get(index);
    }
}
