/*
 * Plain list entry whose id and type are both the given type number.
 */
package zulu.trade.uielements.sectionlist;

/**
 * Plain list entry: its type doubles as its id.
 */
public class ItemList implements Item {

    protected int type;
    protected String title;

    public ItemList() {
    }

    public ItemList(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public int getId() {
        return type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
