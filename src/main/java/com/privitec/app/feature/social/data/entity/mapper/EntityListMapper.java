/*
 * Lifts a mapper for single elements into an RxJava Function over whole lists, keeping order and
 * size. An exception from the element mapper stops the loop and propagates to the caller.
 */
package com.privitec.app.feature.social.data.entity.mapper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class EntityListMapper<I, O> implements Function<List<I>, List<O>> {
    private Function<I, O> mapper;

    public EntityListMapper(Function<I, O> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<O> apply(List<I> inputs) throws Exception {
        // Sized to the input up front; an empty input yields an empty list.
        List<O> outputs = new ArrayList<>(inputs.size());
        for (I value: inputs) {
            outputs.add(mapper.apply(value));
        }
        return outputs;
    }
}
