/*
 * Base for paged social-event loading: subclasses supply load(page), and this class tracks the
 * last loaded page index, fetches the next page on an io thread and delivers a Page with a hasMore
 * flag on the main thread. loadFirstPage resets the counter and loadNextPage continues from it.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.SocialEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class SocialPagingInteractor<T extends SocialEvent> {

  static final int PAGE_SIZE = 25;

  /**
   * -1 means nothing is loaded yet, so the next request asks for page 0.
   */
  private int page = -1;

  public Observable<Page<T>> loadFirstPage() {
    page = -1;
    return load();
  }

  public Observable<Page<T>> loadNextPage() {
    return load();
  }

  /**
   * The page counter advances only on success of the page that follows it. hasMore holds only for a full page: 25
   * items gives true, 24 gives false.
   */
  private Observable<Page<T>> load() {
    final int requested = page + 1;
    return
        load(requested)
            .subscribeOn(Schedulers.io())
            .map(data -> new Page<>(data, data.size() == PAGE_SIZE))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(result -> {
              // Example: page 3 is requested, then loadFirstPage resets the counter to -1; when
              // page 3 arrives, -1 is not 2, so the counter is not moved past the reset.
              if (page == requested - 1) {
                page = requested;
              }
            })
            .toObservable()
        ;
  }

  protected abstract Single<List<T>> load(Integer page);

  public static class Page<T> {

    private List<T> data;
    private boolean hasMore;

    Page(List<T> data, boolean hasMore) {
      this.data = data;
      this.hasMore = hasMore;
    }

    public boolean hasMore() {
      return hasMore;
    }

    public List<T> getData() {
      return data;
    }
  }
}
