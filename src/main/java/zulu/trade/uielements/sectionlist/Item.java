/*
 * Contract for a list entry with id, int type and title.
 */
package zulu.trade.uielements.sectionlist;

public interface Item {

    int ITEM = -10;
    int SECTION = -11;

    int getId();

    int getType();

    String getTitle();

}
