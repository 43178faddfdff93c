/*
 * Extends Item with four int constants: three negative, one zero.
 */
package zulu.trade.uielements.sectionlist;

public interface ItemTrading extends Item {

    int ALL = -1;
    int SUMMARY = -2;
    int SUMMARY_PROVIDERS = -3;
    int MANUAL = 0;

}
