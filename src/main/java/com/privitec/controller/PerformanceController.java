/*
 * Loads copy-trading provider performance lists and filter definitions on background AsyncTasks
 * and hands the results back to callers. One shared search model, dataSearch, holds the filters,
 * sort and page for the main list, which loadPerformance fills and pages through and reports to
 * every registered PerformanceListener. Name and id searches build their own search models and
 * answer a single listener. All fetched lists are kept in the memory cache under keys derived from
 * the search JSON, and every fetched provider is also merged into one id-keyed cache that the id
 * search and getProviderNames read from.
 */
package com.privitec.controller;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.privitec.app.AppConfig;
import com.privitec.controller.calls.CallsPerformance;
import com.privitec.controller.models.PerformanceProviderModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryRangeModel;
import com.privitec.controller.models.performance.PerformanceFilterEntrySelectionModel;
import com.privitec.controller.models.performance.PerformanceFilterEntryTextModel;
import com.privitec.controller.models.performance.PerformanceFiltersModel;
import com.privitec.controller.models.performance.PerformanceFiltersSearchModel;
import com.privitec.controller.models.performance.PerformanceFiltersSearchViewModel;
import com.privitec.controller.models.performance.PerformanceFiltersSortColumn;
import com.privitec.controller.models.performance.PerformanceFiltersSortOrder;
import com.privitec.controller.parser.ParserPerformance;
import com.privitec.model.TimePeriod;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceController extends CommonController {

    /**
     * Operation codes for loadPerformance(int): LoadMore appends the next page, and any other
     * value restarts from page 0.
     */
    public static final int LoadMore = 1;
    public static final int Search = 2;

    private static PerformanceController instance;
    private AsyncPerformanceFilters asyncPerformanceFilters;
    private AsyncPerformance asyncPerformance;
    /**
     * Rows gathered so far for the main list across pages. It is replaced, not cleared, on every
     * new search.
     */
    private ArrayList<PerformanceProviderModel> dataPerformance = new ArrayList<>();
    /**
     * Shared by the main-list task and the callers that change filters; the search tasks read only
     * its timeframe.
     */
    private PerformanceFiltersSearchViewModel dataSearch ;
    private List<PerformanceListener> performanceListeners = new ArrayList<>();
    private AsyncSearchByName asyncSearchByName;
    private AsyncSearchByIds asyncSearchByIds;

    /**
     * Starts with the default search, if the app config enables defaults.
     */
    public PerformanceController()
    {
        dataSearch = getSearchViewModel(true);
    }

    /**
     * Lazy singleton without synchronization, so it is expected to be first called from a single
     * thread.
     */
    public static PerformanceController getInstance(){

        if (instance == null) {
            instance = new PerformanceController();
        }

        return instance;
    }

    public void addPerformanceListener(PerformanceListener listener)
    {
        performanceListeners.add(listener);
    }

    public void removePerformanceListener(PerformanceListener listener)
    {
        performanceListeners.remove(listener);
    }

    public PerformanceFiltersSearchModel getSearch(){
        return dataSearch.performanceFilters;
    }

    /**
     * Resets to the default filters, which may be none if the app config disables them.
     */
    public void initSearch(){

        dataSearch = getSearchViewModel(true);

    }

    /**
     * Resets to an empty search, ignoring the app config defaults.
     */
    public void clearSearch(){
        dataSearch = getSearchViewModel(false);
    }

    public boolean hasSearch(){

        return dataSearch.performanceFilters.filters != null && dataSearch.performanceFilters.filters.size() > 0;
    }

    public interface PerformanceFiltersListener{
        void OnPerformanceFilters(PerformanceFiltersModel data);
    }

    public interface PerformanceListener
    {
        void OnPerformanceReceived(ArrayList<PerformanceProviderModel> data, PerformanceFiltersSortColumn sort, PerformanceFiltersSortOrder order, TimePeriod timePeriod, boolean more);
        void OnPerformanceError(String error);
    }


    /**
     * While a filters task is already running, the caller is added to it instead of starting a
     * second request, so concurrent callers share one fetch.
     */
    public void getPerformanceFilters(WeakReference<PerformanceFiltersListener> listenerWeakReference){

        if (!isRunning(asyncPerformanceFilters)) {
            try {
                asyncPerformanceFilters = new AsyncPerformanceFilters();
                asyncPerformanceFilters.addListener(listenerWeakReference);
                asyncPerformanceFilters.executeOnExecutor(Executor);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }else{
            asyncPerformanceFilters.addListener(listenerWeakReference);
        }
    }

    /**
     * Static nested class, so it holds no reference to the controller. Listeners are weak
     * references, so a listener that has been collected is skipped rather than kept alive.
     */
    private static class AsyncPerformanceFilters extends AsyncTask<Void, Void, PerformanceFiltersModel> {

        private ArrayList<WeakReference<PerformanceFiltersListener>> listeners = new ArrayList<>();

        void addListener(WeakReference<PerformanceFiltersListener> listener)
        { if (listener==null) return;
            listeners.add(listener);
        }

        @Override
        protected PerformanceFiltersModel doInBackground(Void... voids) {

            try{
                // Filters come from the memory cache under key "pf" when present, and are
                // otherwise fetched and read from the "d" object of the response.
                PerformanceFiltersModel data = (PerformanceFiltersModel) CacheController.getDataFromMemCache(CacheController.generateKey("pf"));

                if (data == null) {
                    JSONObject jsonData = new JSONObject(CallsPerformance.get_PerformanceFilters());
                    data = new PerformanceFiltersModel().fromJson(jsonData.getJSONObject("d"));
                    CacheController.putDataToMemoryCache(CacheController.generateKey("pf"),0L,data);
                }

                return data;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // On any failure the listeners receive null instead of an error callback.
                return null;
            }
        }

        @Override
        protected void onPostExecute(PerformanceFiltersModel data) {

            for(WeakReference<PerformanceFiltersListener> ref : listeners){
                PerformanceFiltersListener listener = ref.get();
                if (listener != null){
                    listener.OnPerformanceFilters(data);
                }
            }

        }

    }


    /**
     * Replaces only the filters and keeps the current sort, then starts a new search from page 0.
     */
    public void loadPerformance(ArrayList<PerformanceFilterEntryModel> filters)
    {
        dataSearch.performanceFilters.filters = filters;

        loadPerformance(Search);
    }

    public void loadPerformance(ArrayList<PerformanceFilterEntryModel> filters, PerformanceFiltersSortColumn sortExpression, PerformanceFiltersSortOrder sortDirection)
    {
        dataSearch.performanceFilters.filters = filters;
        // A null sort column or direction falls back to the model defaults.
        dataSearch.performanceFilters.sortExpression = sortExpression == null ? PerformanceFiltersSearchModel.DEFAULT_SORT_COLUMN :  sortExpression;
        dataSearch.performanceFilters.sortDirection = sortDirection == null ? PerformanceFiltersSearchModel.DEFAULT_SORT_DIRECTION : sortDirection;

        loadPerformance(Search);
    }

    /**
     * If a main-list task is still running the call is silently dropped, and no listener is told.
     * An executor rejection is reported to every listener as a null error.
     */
    public void loadPerformance(int operation)
    {
        if (!isRunning(asyncPerformance)) {
            try {
                asyncPerformance = new AsyncPerformance();
                asyncPerformance.executeOnExecutor(Executor, operation);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();

                for (PerformanceListener listener : performanceListeners) {
                    listener.OnPerformanceError(null);
                }
            }
        }
    }

    public void searchProvidersByName(String value, PerformanceListener listener)
    {
        // A newer name search cancels the one still running. A cancelled AsyncTask does not call
        // onPostExecute, so only the latest query reaches its listener.
        if (isRunning(asyncSearchByName)) asyncSearchByName.cancel(true);

        try {
            asyncSearchByName = new AsyncSearchByName(listener);
            asyncSearchByName.executeOnExecutor(Executor, value);
        }
        catch (RejectedExecutionException e) {
            e.printStackTrace();

            if(listener != null) {
                listener.OnPerformanceError(null);
            }
        }
    }

    public void searchProvidersByIds(HashSet<Integer> providerIds, PerformanceListener listener)
    {
        // Unlike the name search, a request made while an id search is running is refused at once
        // with an error to the new listener.
        if (isRunning(asyncSearchByIds)){
            if(listener != null) {
                listener.OnPerformanceError(null);
            }

            return;
        }

        try {
            asyncSearchByIds = new AsyncSearchByIds(listener);
            // The ids are passed as varargs, and their set order becomes the order of the results.
            asyncSearchByIds.executeOnExecutor(Executor, (Integer[])providerIds.toArray(new Integer[providerIds.size()]));
        }
        catch (RejectedExecutionException e) {
            e.printStackTrace();

            if(listener != null) {
                listener.OnPerformanceError(null);
            }
        }
    }

    /**
     * Each requested id becomes a key, mapped to null when the provider is not in the id cache or
     * that cache is empty. No fetch is made here.
     */
    public HashMap<Integer,String> getProviderNames(HashSet<Integer> providerIds){

        HashMap<Integer,String> map = new HashMap<>();
        SparseArray<PerformanceProviderModel> providers =(SparseArray<PerformanceProviderModel>) CacheController.getDataFromMemCache(CacheController.generateKey("pr"));

        for (Integer providerId : providerIds) {
            map.put(providerId, ((providers!=null && providers.indexOfKey(providerId.intValue())>=0)? providers.get(providerId.intValue()).providerName :null));
        }

        return map;
    }

    private String getCacheProvidersKey(){
        return CacheController.generateKey("pr");
    }

    /**
     * Merges a fetched list into the cached id-keyed providers, and a later model with the same
     * providerId replaces the earlier one. It is synchronized because several tasks can merge at
     * once.
     */
    private synchronized SparseArray<PerformanceProviderModel> cacheProviders(ArrayList<PerformanceProviderModel> list)
    {
        SparseArray<PerformanceProviderModel> providers = (SparseArray<PerformanceProviderModel>) CacheController.getDataFromMemCache(getCacheProvidersKey());

        if(providers == null) {
            providers = new SparseArray<>();
        }

        if (list != null) {
            for (PerformanceProviderModel model : list) {
                providers.put(model.providerId, model);
            }
        }

        CacheController.putDataToMemoryCache(getCacheProvidersKey(), 0L, providers);

        return providers;
    }


    private ArrayList<PerformanceProviderModel> getProviders(PerformanceFiltersSearchViewModel searchViewModel) throws IllegalStateException, IOException, JSONException, URISyntaxException {
        return ParserPerformance.parsePerformance(CallsPerformance.get_Performance(searchViewModel));
    }

    /**
     * The defaults, when enabled by the flag and the app config, are sort by LiveInvestorsProfit
     * descending plus a Pips range filter starting at 0.1.
     */
    private PerformanceFiltersSearchViewModel getSearchViewModel(boolean useDefaults) {
        PerformanceFiltersSearchViewModel search = new PerformanceFiltersSearchViewModel();

        if(useDefaults && AppConfig.INSTANCE.getApplyDefaultPerformanceFilters()) {
            search.performanceFilters.sortExpression = PerformanceFiltersSortColumn.LiveInvestorsProfit;
            search.performanceFilters.sortDirection = PerformanceFiltersSortOrder.Descending;
            PerformanceFilterEntryRangeModel pips = new PerformanceFilterEntryRangeModel("Pips");
            pips.from = 0.1;
            search.performanceFilters.filters.add(pips);
        }

        return  search;
    }

    private class AsyncPerformance extends AsyncTask<Integer, Void, Integer>{

        @Override
        protected Integer doInBackground(Integer... method) {

            try{

                ArrayList<PerformanceProviderModel> rows = new ArrayList<>();
                // A fresh search resets the page and starts an empty row list. LoadMore instead
                // copies the rows collected so far and appends the next page to them.
                if(method[0] != LoadMore) {
                    dataSearch.page = 0;
                    dataPerformance = rows;
                }
                else {
                    rows.addAll(dataPerformance);
                }

                // The cache key includes the whole search JSON, page included, so each page of
                // each search is cached separately.
                String key = CacheController.generateKey("p", dataSearch.toJson().toString());
                ArrayList<PerformanceProviderModel> list = (ArrayList<PerformanceProviderModel>) CacheController.getDataFromMemCache(key);

                if (list == null) {
                    list = getProviders(dataSearch);

                    // The page is cached under its key only if dataSearch still serialises to the
                    // same key after the network call. If the search was changed meanwhile, the
                    // result is not stored under the old key.
                    if (key.equals(CacheController.generateKey("p", dataSearch.toJson().toString())))
                        CacheController.putDataToMemoryCache(key, 3600000L, list);
                    cacheProviders(list);
                }

                if (list != null) {
                    rows.addAll(new ArrayList(list));
                }

                // The page number moves forward only after a successful load, so a failed LoadMore
                // retries the same page.
                dataSearch.page++;
                dataPerformance = rows;

                // It returns the total row count, or null on any exception, which onPostExecute
                // reports as an error.
                return dataPerformance.size();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // More pages are assumed when the total is a nonzero multiple of 20. For example, 40
            // rows gives true and 35 gives false.
            for (PerformanceListener listener : performanceListeners) {

                if(integer != null) {
                    listener.OnPerformanceReceived(dataPerformance,
                            dataSearch.performanceFilters.sortExpression,
                            dataSearch.performanceFilters.sortDirection,
                            TimePeriod.Companion.valueOf(dataSearch.performanceFilters.timeframe),
                            integer != 0 && integer % 20 == 0);
                }
                else {
                    listener.OnPerformanceError(null);
                }
            }
        }

    }

    /**
     * The listener is held weakly, so a screen that has gone away does not receive the result.
     */
    private class AsyncSearchByName extends AsyncTask<String, Void, ArrayList<PerformanceProviderModel>>{

        WeakReference<PerformanceListener> listenerWeakReference;
        AsyncSearchByName(PerformanceListener listener){
            listenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        protected ArrayList<PerformanceProviderModel> doInBackground(String... queries) {

            try{
                PerformanceFilterEntryTextModel nameFilter = new PerformanceFilterEntryTextModel("Name");
                nameFilter.text = queries[0];

                // The name search builds its own model without defaults and leaves dataSearch
                // alone, so it does not disturb the main list.
                PerformanceFiltersSearchViewModel searchViewModel = getSearchViewModel(false);
                searchViewModel.page = 0;
                searchViewModel.performanceFilters.filters.add(nameFilter);

                ArrayList<PerformanceProviderModel> list = (ArrayList<PerformanceProviderModel>) CacheController.getDataFromMemCache(CacheController.generateKey("p", searchViewModel.toJson().toString()));

                if (list == null) {
                    list = getProviders(searchViewModel);

                    CacheController.putDataToMemoryCache(CacheController.generateKey("p", searchViewModel.toJson().toString()), 3600000L, list);
                    cacheProviders(list);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return  null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PerformanceProviderModel> result) {
            if (listenerWeakReference==null) return;
            final PerformanceListener listener = listenerWeakReference.get();
            if (listener == null) return;

            if(result != null) {
                // Name and id results are always reported as ranked ascending with no more pages.
                // The timeframe still comes from the shared search.
                listener.OnPerformanceReceived(result,
                        PerformanceFiltersSortColumn.Ranking,
                        PerformanceFiltersSortOrder.Ascending,
                        TimePeriod.Companion.valueOf(dataSearch.performanceFilters.timeframe),
                        false);
            }
            else {
                listener.OnPerformanceError(null);
            }
        }
    }

    private class AsyncSearchByIds extends AsyncTask<Integer, Void, ArrayList<PerformanceProviderModel>>{

        PerformanceListener listener;
        AsyncSearchByIds(PerformanceListener listener){
            this.listener = listener;
        }

        @Override
        protected ArrayList<PerformanceProviderModel> doInBackground(Integer... providerIds) {

            try{
                // Copying into an ArrayList is what lets the iterator remove entries, since a list
                // from Arrays.asList has a fixed size.
                List<Integer> searchIds = new ArrayList<>(Arrays.asList(providerIds));
                SparseArray<PerformanceProviderModel> providersFromMemCache = (SparseArray<PerformanceProviderModel>) CacheController.getDataFromMemCache(getCacheProvidersKey());

                if (providersFromMemCache != null){
                    Iterator<Integer> iterator = searchIds.iterator();
                    while(iterator.hasNext()) {
                        Integer id = iterator.next();
                        // Ids whose providers are already cached are dropped, so only the missing
                        // ones are fetched.
                        if (providersFromMemCache.indexOfKey(id.intValue()) >= 0) {
                            iterator.remove();
                        }
                    }
                }
                else {
                    providersFromMemCache = new SparseArray<>();
                }

                if (searchIds.size() > 0){
                    PerformanceFilterEntrySelectionModel idsFilter = new PerformanceFilterEntrySelectionModel("Providers");
                    idsFilter.selections.addAll(searchIds);

                    PerformanceFiltersSearchViewModel searchViewModel = getSearchViewModel(false);
                    searchViewModel.page = 0;
                    // One request fetches all missing ids, with a page size of one more than their
                    // count. For example, asking for 5, 7 and 9 with 7 cached fetches 5 and 9 with
                    // pageSize 3.
                    searchViewModel.pageSize = searchIds.size() + 1;
                    searchViewModel.performanceFilters.filters.add(idsFilter);

                    ArrayList<PerformanceProviderModel> list = getProviders(searchViewModel);
                    providersFromMemCache = cacheProviders(list);
                }

                ArrayList<PerformanceProviderModel> results = new ArrayList<>();

                // Results follow the requested order and skip ids the server did not return. A
                // result with no providers becomes null and is reported as an error.
                for(Integer id : providerIds){
                    PerformanceProviderModel provider = providersFromMemCache.get(id.intValue());
                    if (provider != null){
                        results.add(provider);
                    }
                }
                return results.size() > 0 ? results : null;
            }
            catch (Exception e) {
                e.printStackTrace();
                return  null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<PerformanceProviderModel> result) {
            if(listener != null) {
                if (result != null) {
                    listener.OnPerformanceReceived(result,
                            PerformanceFiltersSortColumn.Ranking,
                            PerformanceFiltersSortOrder.Ascending,
                            TimePeriod.Companion.valueOf(dataSearch.performanceFilters.timeframe),
                            false);

                }
                else {
                    listener.OnPerformanceError(null);
                }
            }
        }
    }

}
