// Stand-in for com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter (AdapterDelegates 3): a delegation adapter
// over a List.
package com.hannesdorfmann.adapterdelegates3;

import java.util.List;

public class ListDelegationAdapter<T extends List<?>> extends AbsDelegationAdapter<T> {

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
