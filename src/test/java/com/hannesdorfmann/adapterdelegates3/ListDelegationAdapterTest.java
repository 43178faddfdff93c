/*
 * A small delegate, Label, claims each item that is an instance of its class, creates a TextView
 * tagged with that class, and binds it as "SimpleName:item". The test registers one Label for
 * String and one for Integer in the adapter's instance initializer and sets the items "a" and 7.
 * It then checks that the two positions get different view types. Finally it creates and binds a
 * holder for position 1 through the adapter's public entry points, so the tag and text show which
 * delegate handled it.
 */
package com.hannesdorfmann.adapterdelegates3;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Items of two kinds are dispatched to the delegate that takes each kind, for view type, creation and binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDelegationAdapterTest {
    static class Label extends AdapterDelegate<List<Object>> {
        private final Class<?> kind;

        Label(Class<?> kind) {
            this.kind = kind;
        }

        @Override
        protected boolean isForViewType(@NonNull List<Object> items, int position) {
            // The delegate is chosen by the runtime class of the item at the position: for 7, only
            // the Integer delegate answers true.
            return kind.isInstance(items.get(position));
        }

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // The tag records which delegate created the view, and the test reads it back.
            view.setTag(kind);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        protected void onBindViewHolder(@NonNull List<Object> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
            ((TextView) holder.itemView).setText(kind.getSimpleName() + ":" + items.get(position));
        }
    }

    @Test
    public void dispatchesEachKindToItsDelegate() {
        ListDelegationAdapter<List<Object>> adapter = new ListDelegationAdapter<List<Object>>() {
            {
                // The initializer block of the anonymous subclass reaches the protected
                // delegatesManager, and addDelegate returns the manager so the calls chain.
                delegatesManager.addDelegate(new Label(String.class)).addDelegate(new Label(Integer.class));
            }
        };
        adapter.setItems(Arrays.asList("a", 7));
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));

        // createViewHolder and bindViewHolder are RecyclerView.Adapter's public calls, which the
        // adapter routes to the matching delegate's onCreateViewHolder and onBindViewHolder.
        RecyclerView.ViewHolder number = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(number, 1);
        View view = number.itemView;
        assertEquals(Integer.class, view.getTag());
        assertEquals("Integer:7", ((TextView) view).getText().toString());
    }
}
