/*
 * ObjectBox entity for one search word and its position. The empty constructor serves the
 * no-argument flag set in MyObjectBox, and an id of 0 makes ObjectBox assign a new one on put.
 */
package com.telrelio.chivebox.Bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SearchHistoryBean {
    @Id
    public long id;
    public int index;
    public String word;

    public SearchHistoryBean(int index, String word) {
        this.index = index;
        this.word = word;
    }

    public SearchHistoryBean() {
    }
}
