// Stand-in for org.afree.R (AFreeChart's resource class, not served): the app's main layout is reached through it.
package org.afree;

public final class R {

    public static final class layout {
        public static final int main = com.fiboda.app.R.layout.main;
    }
}
