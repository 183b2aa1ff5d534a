/*
 * Describes the WechatUserBean entity to ObjectBox: a long idx key and two string properties, plus
 * the id getter and cursor factory that WechatUserBeanCursor uses for its single-call put. The
 * cursor copies headImageUrl's id 2 and nickname's id 3 into its collect call, passing 0 in place
 * of either id when the value is null so the store skips that slot.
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
 public final class WechatUserBean_ implements EntityInfo<WechatUserBean> {

    public static final String __DB_NAME = "WechatUserBean";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "WechatUserBean";

    public static final Class<WechatUserBean> __ENTITY_CLASS = WechatUserBean.class;

    public static final CursorFactory<WechatUserBean> __CURSOR_FACTORY = new WechatUserBeanCursor.Factory();

    @Internal
    static final WechatUserBeanIdGetter __ID_GETTER = new WechatUserBeanIdGetter();

    /**
     * Must stay above the Property fields, since each passes this instance to its constructor and
     * would get null if it came first.
     */
    public static final WechatUserBean_ __INSTANCE = new WechatUserBean_();

    /**
     * Ordinal 0, property id 1, marked as the key; the cursor writes the assigned key back into
     * entity.idx.
     */
    public final static Property<WechatUserBean> idx = new Property<>(__INSTANCE, 0, 1, long.class, "idx", true, "idx");

    public final static Property<WechatUserBean> headImageUrl = new Property<>(__INSTANCE, 1, 2, String.class, "headImageUrl");

    public final static Property<WechatUserBean> nickname = new Property<>(__INSTANCE, 2, 3, String.class, "nickname");

    /**
     * Ordinal order, declared after the three properties so no entry is null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<WechatUserBean>[] __ALL_PROPERTIES = new Property[]{
            idx,
            headImageUrl,
            nickname
    };

    public final static Property<WechatUserBean> __ID_PROPERTY = idx;

    @Override
    public Class<WechatUserBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<WechatUserBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WechatUserBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WechatUserBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WechatUserBean> getCursorFactory() {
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
    static final class WechatUserBeanIdGetter implements IdGetter<WechatUserBean> {
        @Override
        public long getId(WechatUserBean object) {
            return object.idx;
        }
    }
}
