/*
 * Describes the SearchHistoryBean entity to ObjectBox. One shared instance holds the three
 * properties, names the long id as the key, and hands out the id getter and cursor factory that
 * SearchHistoryBeanCursor uses to write rows. The cursor reads the property ids defined here (word
 * 2, index 3) to label the slots of its collect call, so these numbers tie the two classes
 * together. Static fields initialize in textual order, so the instance must exist before the
 * properties that refer to it.
 */
package com.telrelio.chivebox.Bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox meta data to work with entity instances.
 */
 public final class SearchHistoryBean_ implements EntityInfo<SearchHistoryBean> {

    public static final String __DB_NAME = "SearchHistoryBean";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SearchHistoryBean";

    public static final Class<SearchHistoryBean> __ENTITY_CLASS = SearchHistoryBean.class;

    public static final CursorFactory<SearchHistoryBean> __CURSOR_FACTORY = new SearchHistoryBeanCursor.Factory();

    @Internal
    static final SearchHistoryBeanIdGetter __ID_GETTER = new SearchHistoryBeanIdGetter();

    /**
     * Declared before the Property fields because each passes this instance to its constructor;
     * placed below them, they would receive null.
     */
    public static final SearchHistoryBean_ __INSTANCE = new SearchHistoryBean_();

    /**
     * Arguments are ordinal 0, property id 1, type, name, the flag marking it as the key, and the
     * stored name.
     */
    public final static Property<SearchHistoryBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    public final static Property<SearchHistoryBean> word = new Property<>(__INSTANCE, 1, 2, String.class, "word");

    public final static Property<SearchHistoryBean> index = new Property<>(__INSTANCE, 2, 3, int.class, "index");

    /**
     * Entries follow each property's ordinal (0, 1, 2) and must come after their declarations, or
     * the array would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SearchHistoryBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            word,
            index
    };

    public final static Property<SearchHistoryBean> __ID_PROPERTY = id;

    @Override
    public Class<SearchHistoryBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SearchHistoryBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SearchHistoryBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SearchHistoryBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SearchHistoryBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class SearchHistoryBeanIdGetter implements IdGetter<SearchHistoryBean> {
        @Override
        public long getId(SearchHistoryBean object) {
            return object.id;
        }
    }
}
