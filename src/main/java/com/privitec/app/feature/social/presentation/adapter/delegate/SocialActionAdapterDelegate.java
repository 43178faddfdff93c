/*
 * Declares the action stream a list delegate exposes. ActionFunction turns an emitted event into a
 * SocialAction that carries a fixed numeric type.
 */
package com.privitec.app.feature.social.presentation.adapter.delegate;

import com.privitec.app.feature.social.domain.SocialEvent;
import com.privitec.app.feature.social.presentation.SocialAction;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public interface SocialActionAdapterDelegate<T extends SocialEvent> {
  Observable<SocialAction<T>> actionIntent();

  class ActionFunction<T extends SocialEvent>
      implements Function<T, SocialAction<T>>, SocialAction<T> {
    private int type;
    private T comment;

    ActionFunction(int type) {
      this.type = type;
    }

    @Override
    public SocialAction<T> apply(T t) throws Exception {
      // Stores the event on this same instance and returns it. Every emission through one mapping
      // therefore yields the same object, and its getData reports the latest event.
      this.comment = t;
      return this;
    }

    @Override
    public int getType() {
      return type;
    }

    @Override
    public T getData() {
      return comment;
    }
  }
}
