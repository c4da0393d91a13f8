package com.landalia.hollandtest.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Saved test results, shared by the screens. The result screen writes the list to historyList.dat
 * when it is dirty; the main screen reads it back when the app starts.
 */
public class HistoryStore {
    /**
     * One saved result: the tag of the test and its code.
     */
    public static class Entry implements Serializable {
        /**
         * Fixed, so saved files still read back after compatible changes to Entry.
         */
        private static final long serialVersionUID = 1L;
        public final String tag;
        public final String result;

        public Entry(String tag, String result) {
            this.tag = tag;
            this.result = result;
        }
    }

    private static HistoryStore instance;
    public ArrayList<Entry> history = new ArrayList<>();
    /**
     * Set by addHistory; the result screen writes the file while this is true.
     */
    public boolean dirty = false;
    /** The entry picked in the history list, or -1 while a new test is shown. */
    public int selectedPosition = -1;
    /**
     * Null until the main screen loads the file, so it also marks that loading has happened.
     */
    public Context context;

    public static HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
        }
        return instance;
    }

    /**
     * title is stored as the entry's tag; HistoryAdapter finds its title string by tag + "_title".
     */
    public void addHistory(String title, String result) {
        history.add(new Entry(title, result));
        dirty = true;
    }
}
