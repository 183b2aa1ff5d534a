package com.telrelio.chivebox.Bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * A typed Cursor to work with entity instances.
 *
 * @see io.objectbox.Cursor
 * @see io.objectbox.Box
 */
 public final class SearchHistoryBeanCursor extends Cursor<SearchHistoryBean> {
    // ----------------- ID Annotated Property -----------------
    private static final SearchHistoryBean_.SearchHistoryBeanIdGetter ID_GETTER = SearchHistoryBean_.__ID_GETTER;

    // ----------------- Persisted Property IDs -----------------
    private final static int __ID_word = SearchHistoryBean_.word.id;
    private final static int __ID_index = SearchHistoryBean_.index.id;

    public SearchHistoryBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchHistoryBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchHistoryBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Note: changes the entity's id to the newly assigned one.
     */
    @Override
    public final long put(SearchHistoryBean entity) {
        String word = entity.word;
        // A null word gets property id 0, which marks its slot as unused, so no value is written
        // for it.
        int __id1 = word != null ? __ID_word : 0;

        // Both flags make this one call start and complete the put. The int index travels in the
        // first long slot, and every other slot carries property id 0, so it is ignored.
        long __assignedId0 = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, word, 0, null, 0, null, 0, null,
                __ID_index, entity.index, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // An id of 0 on entry asks for a new one. Writing the result back means the next put of
        // this object passes that id.
        entity.id = __assignedId0;

        return __assignedId0;
    }

    @Internal
    static final class Factory implements CursorFactory<SearchHistoryBean> {
        @Override
        public Cursor<SearchHistoryBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SearchHistoryBeanCursor(tx, cursor, boxStore);
        }
    }
}
