/*
 * List section header with its own id, 0 unless given, and a fixed SECTION type.
 */
package zulu.trade.uielements.sectionlist;

/**
 * Section header of a list; its type is always SECTION.
 */
public class ItemSection implements Item {

    private int id;
    private String title;

    public ItemSection() {
    }

    public ItemSection(String title) {
        this.title = title;
    }

    public ItemSection(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        return SECTION;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
