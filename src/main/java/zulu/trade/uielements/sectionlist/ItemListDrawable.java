/*
 * List entry carrying a type, a title and up to two drawables; the type and title fields are
 * inherited from ItemList. The three-argument constructor leaves the second drawable null, so
 * callers of getDrawable2 must handle null.
 */
package zulu.trade.uielements.sectionlist;

import android.graphics.drawable.Drawable;

public class ItemListDrawable extends ItemList {

    private Drawable drawable;
    private Drawable drawable2;

    public ItemListDrawable(int type, String title, Drawable resDrawable) {
        this.type = type;
        this.title = title;
        this.drawable = resDrawable;
        this.drawable2 = null;
    }

    public ItemListDrawable(int type, String title, Drawable drawable, Drawable drawable2) {
        this.type = type;
        this.title = title;
        this.drawable = drawable;
        this.drawable2 = drawable2;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getDrawable2() {
        return drawable2;
    }
}
