package com.telriza.barcodecards.tasks;

/**
 * Counts of an import; the empty one is the result of a failed import.
 */
public class ImportResult {
    private final int newCards;
    private final int updatedCards;
    private final int newCategories;

    public ImportResult() {
        this(0, 0, 0);
    }

    public ImportResult(int newCards, int updatedCards, int newCategories) {
        this.newCards = newCards;
        this.updatedCards = updatedCards;
        this.newCategories = newCategories;
    }

    public int getNewCards() {
        return newCards;
    }

    public int getUpdatedCards() {
        return updatedCards;
    }

    public int getNewCategories() {
        return newCategories;
    }
}
